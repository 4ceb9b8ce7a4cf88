/*
 * Orders City objects by their sort letters: equal letters tie, "@" comes first, "#" comes last,
 * and any other letters use String.compareTo. compare casts both arguments to City.
 */
package com.zendatec.oleducation.student.common.popup;

import com.zendatec.oleducation.student.entity.City;

import java.util.Comparator;

public class CityComparator implements Comparator
{
  public int compareCities(City o1, City o2)
  {
    String citya = o1.getSortLetters();
    String cityb = o2.getSortLetters();
    //根据拼音进行排序
    if (citya.equals(cityb)) {
      return 0;
    }
    // E.g. "@" vs "B" gives -1, "#" vs "B" gives 1, and "C" vs "B" falls through to compareTo,
    // which is positive.
    if ((!citya.equals("@")) && (!cityb.equals("#")))
    {
      if ((!citya.equals("#")) && (!cityb.equals("@"))) {
        return citya.compareTo(cityb);
      }
      return 1;
    }
    return -1;
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
	  return compareCities((City)paramObject1, (City)paramObject2);
  }
}
