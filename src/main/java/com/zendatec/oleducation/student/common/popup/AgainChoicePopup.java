/*
 * An empty concrete subclass of BasePopupWindow that adds no fields or behaviour.
 */
package com.zendatec.oleducation.student.common.popup;

public class AgainChoicePopup extends BasePopupWindow {
}
