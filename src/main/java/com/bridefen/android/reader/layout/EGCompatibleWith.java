package com.bridefen.android.reader.layout;

import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;

public class EGCompatibleWith
{
	/**
	 * Returns true if at least one element has neither a selected nor a deselected image (both
	 * null or both empty). An empty group returns false.
	 */
	public static boolean isCompatibleWith(ElementGroupDtd dtd)
	{
		boolean b = false;
		for (int i = 0; i < dtd.getGroupArray().size(); i++)
		{
			
			// size() is never negative, so only a null image list ends the check early with false.
			if (((EGElementDtd) dtd.getGroupArray().get(i)).getImgArray() == null
					|| ((EGElementDtd) dtd.getGroupArray().get(i)).getImgArray().size() < 0)
			{
				b = false;
				return b;
			}
			else
			{
				if (((EGElementDtd) dtd.getGroupArray().get(i)).getSrcImgDeselected() == null
						&& ((EGElementDtd) dtd.getGroupArray().get(i)).getSrcImgSelected() == null
						|| "".equalsIgnoreCase(((EGElementDtd) dtd.getGroupArray().get(i))
								.getSrcImgDeselected())
						&& "".equalsIgnoreCase(((EGElementDtd) dtd.getGroupArray().get(i))
								.getSrcImgSelected()))
				{
					b = true;
				}
			}

		}
		return b;
	}
}
