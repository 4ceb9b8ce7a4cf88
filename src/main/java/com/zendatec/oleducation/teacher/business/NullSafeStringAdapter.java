/*
 * Gson adapter for String values, registered by AdPosterBusiness when it parses the ad reply. On
 * output a null string is written as an empty JSON string. On input a primitive is read back as
 * its text.
 */
package com.zendatec.oleducation.teacher.business;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class NullSafeStringAdapter implements JsonSerializer<String>, JsonDeserializer {
	final AdPosterBusiness	business;

	public NullSafeStringAdapter(AdPosterBusiness adPosterBusiness) {
		business = adPosterBusiness;
	}
	
	public JsonElement serialize(String src, Type typeOfSrc,
			JsonSerializationContext context) {
		 return src == null ? new JsonPrimitive( "" ) : new JsonPrimitive( src.toString() );
	}

	@Override
	public String deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		
		// Numbers and booleans are read as their text, so 200 becomes "200".
		return json.getAsJsonPrimitive().getAsString();
	}
}
