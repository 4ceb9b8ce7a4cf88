/*
 * Checks an element group's entries. The result is false as soon as any entry has a null image
 * array. Otherwise it is true only if at least one entry has both selected and deselected image
 * sources null, or both empty.
 */
package com.bridefen.android.reader.layout;

import com.bridefen.android.reader.commonitem.ElementGroupDtd;

public class EGCompatibleWith
{
	public static boolean isCompatibleWith(ElementGroupDtd dtd)
	{
		// An empty group array leaves b false.
		boolean b = false;
		for (int i = 0; i < dtd.getGroupArray().size(); i++)
		{
			
			if (dtd.getGroupArray().get(i).getImgArray() == null
					|| dtd.getGroupArray().get(i).getImgArray().size() < 0)
			{
				b = false;
				return b;
			}
			else
			{
				if (dtd.getGroupArray().get(i).getSrcImgDeselected() == null
						&& dtd.getGroupArray().get(i).getSrcImgSelected() == null
						|| "".equalsIgnoreCase(dtd.getGroupArray().get(i)
								.getSrcImgDeselected())
						&& "".equalsIgnoreCase(dtd.getGroupArray().get(i)
								.getSrcImgSelected()))
				{
					b = true;
				}
			}

		}
		return b;
	}
}
