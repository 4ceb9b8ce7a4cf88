/*
 * Callback for text changes and for focus gain or loss in the city search box.
 */
package com.zendatec.oleducation.student.common.popup;

public interface OnSearchListener
{
  public abstract void onSearchTextChanged(String searchText);
  
  public abstract void onSearchFocusChanged(boolean got);
}
