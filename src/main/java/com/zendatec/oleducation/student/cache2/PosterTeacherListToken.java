/*
 * Gives getPosterTeachers the List<PostersInfo> type that Gson needs to rebuild its list.
 */
package com.zendatec.oleducation.student.cache2;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.PostersInfo;

import java.util.List;

class PosterTeacherListToken extends TypeToken<List<PostersInfo>>
{

}
