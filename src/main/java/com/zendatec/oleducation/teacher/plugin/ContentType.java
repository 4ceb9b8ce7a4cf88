/*
 * Fixed set of list resource types, each pairing a numeric index with a Chinese display label. A
 * static block builds an index-to-type map and a list of index/label maps once, when the enum
 * loads.
 */
package com.zendatec.oleducation.teacher.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表资源类型
 */
public enum ContentType {
	FT_COURSE(1, "课程"),
	FT_LIVE_COURSE(2, "直播"),
	FT_LIVECOURSE_REVIEW(3, "直播回顾"),
	FT_DMM_COURSE(4, "DMM专辑"),
    FT_A_Q(5, "答疑"),
    FT_P_D(6, "题库"),
    FT_TEACHER(7, "教师"),
    FT_CIRCLE(8, "社交圈"),
    FT_DMM_CONTENT(9, "DMM内容");

	private int index;
	private String label;

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		return label;
	}

	private static Map<Integer, ContentType> typeMap = new HashMap<Integer, ContentType>(ContentType.values().length);
	private static List<Map<String, Object>> typeList = new ArrayList<Map<String, Object>>(ContentType.values().length);

	static {
		// Enum constants are created before this block runs, so values() already holds all nine. A
		// repeated index would overwrite the earlier entry in typeMap.
		for (ContentType type : ContentType.values()) {
			typeMap.put(type.getIndex(), type);
		}
		for (ContentType type : ContentType.values()) {
			// Each entry holds the index under "index" and the label under "value".
			Map<String, Object> map = new HashMap<String, Object>(2);
			map.put("index", type.getIndex());
			map.put("value", type.getLabel());
			typeList.add(map);
		}
	}

	private ContentType(int index, String label) {
		this.index = index;
		this.label = label;
	}
}
