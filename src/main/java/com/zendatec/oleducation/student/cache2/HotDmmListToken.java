/*
 * Gives getHotDmms the List<Courseware> type that Gson needs to rebuild its list.
 */
package com.zendatec.oleducation.student.cache2;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.Courseware;

import java.util.List;

class HotDmmListToken extends TypeToken<List<Courseware>>
{

}
