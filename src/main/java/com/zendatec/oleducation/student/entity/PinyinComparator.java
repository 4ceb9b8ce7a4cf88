/*
 * Orders UserInfo objects by header: equal headers tie, "@" sorts before every other header, "#"
 * sorts after every other header, and all remaining headers fall back to compareTo.
 */
package com.zendatec.oleducation.student.entity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<UserInfo> {

	@Override
	public int compare(UserInfo o1, UserInfo o2) {
		if (o1.getHeader().equals(o2.getHeader())) {
			return 0;
		}
		if (o1.getHeader().equals("@")
				|| o2.getHeader().equals("#")) {
			return -1;
		} else if (o1.getHeader().equals("#")
				|| o2.getHeader().equals("@")) {
			return 1;
		} else {
			return o1.getHeader().compareTo(o2.getHeader());
		}
	}

}
