/*
 * Gives getHotCourses the List<CourseInfo> type that Gson needs to rebuild its list.
 */
package com.zendatec.oleducation.student.cache2;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.CourseInfo;

import java.util.List;

class HotCourseListToken extends TypeToken<List<CourseInfo>>
{

}
