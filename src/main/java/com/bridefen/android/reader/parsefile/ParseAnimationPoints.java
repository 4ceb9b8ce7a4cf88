/*
 * Converts a JSON array of objects shaped like {"point":{"x":..,"y":..},"internal":..,"scale":..}
 * into PathPoint objects, keeping array order.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.commonitem.PathPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseAnimationPoints{
	
	public ParseAnimationPoints(){
	}	
	public List<PathPoint> parse(String animationPoints){
		List<PathPoint> animationPointsList = new ArrayList<PathPoint>();
		animationPoints = animationPoints.trim();
		// If a key is missing or a value has the wrong type, the loop stops, but the points built
		// so far are still returned. Text that is not a JSON array gives an empty list.
		try {   
			JSONArray paths = new JSONArray(animationPoints);   
			for(int i = 0;i < paths.length();i++){
				PathPoint path = new PathPoint();
				JSONObject pointObj = (JSONObject) paths.opt(i);
				JSONObject point = pointObj.getJSONObject("point");
				path.setX(point.getInt("x"));
				path.setY(point.getInt("y"));
				path.setInternal(pointObj.getLong("internal"));
				// scale is read as a double and narrowed to float.
				path.setScale((float)pointObj.getDouble("scale"));
				animationPointsList.add(path);
			}
		}catch(JSONException e){
		}
		return animationPointsList;
	}
}
