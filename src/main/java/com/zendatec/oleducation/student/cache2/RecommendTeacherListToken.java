/*
 * Gives getRecommendTeachers the List<CategoryTeacher> type that Gson needs to rebuild cached
 * JSON.
 */
package com.zendatec.oleducation.student.cache2;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.CategoryTeacher;

import java.util.List;

class RecommendTeacherListToken extends TypeToken<List<CategoryTeacher>>
{

}
