/*
 * Gives getHomePageRecommendTeachers the full List<TeacherInfo> type that Gson needs at runtime.
 */
package com.zendatec.oleducation.student.cache2;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.List;

class HomeRecommendTeacherListToken extends TypeToken<List<TeacherInfo>>
{

}
