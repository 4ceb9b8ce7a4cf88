/*
 * Abstract PopupWindow base with no members; subclasses get plain PopupWindow behaviour.
 */
package com.zendatec.oleducation.student.common.popup;

import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

}
