/*
 * Receives the confirmed teacher's detail together with the sort type in effect.
 */
package com.zendatec.oleducation.student.common.popup;

import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;

public interface TeacherInfoCallback {
	void getTeacherInfo(RaiseTeacherDetail detail, int sortType);
}
