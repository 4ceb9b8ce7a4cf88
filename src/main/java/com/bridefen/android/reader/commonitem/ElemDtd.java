package com.bridefen.android.reader.commonitem;

/**
 * 输入元素<input>中的子元素
 */
public class ElemDtd {
}
