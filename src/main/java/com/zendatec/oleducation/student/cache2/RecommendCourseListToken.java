/*
 * Gives getRecommendCourses the List<CategoryCourse> type that Gson needs to rebuild cached JSON.
 */
package com.zendatec.oleducation.student.cache2;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.CategoryCourse;

import java.util.List;

class RecommendCourseListToken extends TypeToken<List<CategoryCourse>>
{

}
