/*
 * Maps numeric channel ids to apk name strings. A static block indexes every constant by id in
 * channelById when the class loads. findChannelId goes the other way: it scans the constants in
 * declaration order by apk name and falls back to 1002.
 */
package com.zendatec.oleducation;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道ID与 apk 名的对应关系。
 */
public enum ChannelInfo {
	
	CHANNEL_INFO_1002(1002, "zyapk"),

	CHANNEL_INFO_1005(1005, "jfapk"),
	
	CHANNEL_INFO_1006(1006, "yyhapk"),

	CHANNEL_INFO_1004(1004, "bdapk"),

	CHANNEL_INFO_1007(1007, "azapk"),

	CHANNEL_INFO_1008(1008, "xmapk"),

	CHANNEL_INFO_1009(1009, "360apk"),

	CHANNEL_INFO_1011(1011, "yybapk"),

	CHANNEL_INFO_1010(1010, "lxapk"),

	CHANNEL_INFO_1012(1012, "wdjapk"),

	CHANNEL_INFO_1000(1000, "ltwapk"),

	CHANNEL_INFO_1001(1001, "ydapk"),

	CHANNEL_INFO_1013(1013, "mzapk"),

	CHANNEL_INFO_1014(1014, "mmyapk"),

	CHANNEL_INFO_1015(1015, "zhuoapk"),

	CHANNEL_INFO_1016(1016, "91apk"),

	CHANNEL_INFO_1017(1017, "ndapk"),

	CHANNEL_INFO_1018(1018, "opapk"),

	CHANNEL_INFO_1019(1019, "jlapk"),

	CHANNEL_INFO_1020(1020, "ucapk"),

	CHANNEL_INFO_1021(1021, "wyapk"),

	CHANNEL_INFO_1022(1022, "shapk"),
	
	CHANNEL_INFO_1023(1023, "lqapk"),
	
	CHANNEL_INFO_1024(1024, "yyapk"),
	
	CHANNEL_INFO_1025(1025, "kqapk"),
	
	CHANNEL_INFO_1026(1026, "flapk"),
	
	CHANNEL_INFO_1003(1003, "tyapk"),
	
	CHANNEL_INFO_1027(1027, "sgapk"),
	
	CHANNEL_INFO_1028(1028, "2345apk"),
	
	CHANNEL_INFO_1029(1029, "tjdownapk"),
	
	CHANNEL_INFO_1030(1030, "azhomeapk"),
	
	CHANNEL_INFO_1031(1031, "3gazapk"),
	
	CHANNEL_INFO_1032(1032, "snapk"),
	
	CHANNEL_INFO_1033(1033, "hwapk"),
	
	;
	
	/**
	 * Keyed by channelId; if two constants shared an id, the later one put would replace the
	 * earlier.
	 */
	private static Map<Integer, ChannelInfo> channelById = new HashMap<Integer, ChannelInfo>(values().length);
	
	/**
	 * 生成 HashMap<channelId,enumEntry>。
	 */
	static {
		// Enum static blocks run after all constants are constructed, so values() is complete
		// here.
		for(ChannelInfo item: values()) {
			channelById.put(item.channelId, item);
		}
	}

	private ChannelInfo(int channelId,String apkName){
		this.channelId = channelId;
		this.apkName = apkName;
	}

	/**
	 * 按 apk 名查找渠道ID，找不到时返回 1002。
	 */
	public static int findChannelId(String apkName){
		ChannelInfo[] channelIds = ChannelInfo.values();
		// This is the result when nothing matches, including a null apkName, which equals no
		// stored name.
		int channelId = 1002;
		for(ChannelInfo channelInfo:channelIds){
			// The comparison is exact and case-sensitive, and the first match in declaration order
			// wins; for example "xmapk" returns 1008.
			if(channelInfo.getApkName().equals(apkName)){
				channelId = channelInfo.getChannelId();
				break;
			}
		}
		return channelId;
	}
	private int channelId;
	private String apkName;
	public int getChannelId() {
		return channelId;
	}
	public String getApkName() {
		return apkName;
	}

}
