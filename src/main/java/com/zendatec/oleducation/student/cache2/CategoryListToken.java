package com.zendatec.oleducation.student.cache2;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;

import java.util.List;

/**
 * Keeps the List<CategoriesInfo> type so Gson can read it at runtime.
 */
class CategoryListToken extends TypeToken<List<CategoriesInfo>>
{

}
