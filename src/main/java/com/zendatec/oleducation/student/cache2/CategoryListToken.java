package com.zendatec.oleducation.student.cache2;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.CategoryInfo;

import java.util.List;

/**
 * Keeps the List<CategoryInfo> type so Gson can read it at runtime.
 */
class CategoryListToken extends TypeToken<List<CategoryInfo>>
{

}
