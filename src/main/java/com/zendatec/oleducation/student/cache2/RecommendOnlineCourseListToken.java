/*
 * Gives getRecommendOnlineCourses the List<OnlineCourseInfo> type that Gson needs to rebuild
 * cached JSON.
 */
package com.zendatec.oleducation.student.cache2;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

import java.util.List;

class RecommendOnlineCourseListToken extends TypeToken<List<OnlineCourseInfo>>
{

}
