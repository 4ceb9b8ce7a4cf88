/*
 * Fixed set of function categories, each with a numeric code and a Chinese display label. A static
 * block builds a code-to-constant map and a list of option maps, both in declaration order.
 */
package com.zendatec.oleducation.teacher.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum FunctionType {
    FT_COURSE(1, "课程"),
    FT_LIVE_COURSE(2, "直播"),
    FT_DMM_COURSE(3, "DMM专辑"),
    FT_A_Q(4, "答疑"),
    FT_P_D(5, "题库"),
    FT_TEACHER(6, "教师"),
    FT_CIRCLE(7, "社交圈"),
    FT_DMM_CONTENT(8, "DMM内容");


    private int code;
    private String label;
    /**
     * Sized to the number of constants; codes 1 through 8 are distinct, so no put overwrites
     * another entry.
     */
    private static Map<Integer, FunctionType> byCode = new HashMap<>(FunctionType.values().length);
    private static List<Map<String, Object>> optionList = new ArrayList<>(
            FunctionType.values().length);

    static {
        for (FunctionType e : FunctionType.values()) {
            byCode.put(e.code, e);
        }
        // Each option is a fresh two-key map; for example FT_A_Q becomes {index=4, value=答疑}.
        HashMap<String, Object> item = null;
        for (FunctionType e : FunctionType.values()) {
            item = new HashMap<>(2);
            item.put("index", e.getCode());
            item.put("value", e.getLabel());
            optionList.add(item);
        }
    }

    FunctionType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

}
