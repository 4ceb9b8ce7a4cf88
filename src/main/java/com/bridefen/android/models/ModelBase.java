/*
 * Base type for server XML models that fill their own fields from an element's attributes.
 */
package com.bridefen.android.models;

import org.xml.sax.Attributes;

/**
 * 服务器XML模型的基类：每个模型从其元素的属性读取自己的字段
 */
public abstract class ModelBase {

	public abstract void parseXmlAttrs(Attributes attrs);
}
