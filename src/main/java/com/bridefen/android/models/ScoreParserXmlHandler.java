/*
 * SAX handler that fills a Score from the attributes of a score element that is a direct child of
 * the root, tracking depth with a stack of open element names.
 */
package com.bridefen.android.models;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

//SAX解析，创建继承自DefaultHandler的事件处理类  
class ScoreParserXmlHandler extends DefaultHandler {  

	final Score owner;
	private Stack<String> tagNameStack = new Stack<String>();
 
	ScoreParserXmlHandler(Score owner) {
		this.owner = owner;
	}

    @Override    
    public void startDocument() { //当读到文档头部时调用  
    	   	
    }
    
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {// 如果读到某个标签
		// 读标签名称，去掉前缀  
        if (null == localName || localName.length() <= 0) {  
            localName = qName;  
        }
        if (null != localName && localName.length() > 0) {
           	tagNameStack.push(localName);
        }

        // The stack includes this element, so size 2 means a child of the root; matching is
        // case-insensitive, and a later matching element overwrites the values it carries.
        if ("score".equalsIgnoreCase(localName) && tagNameStack.size() == 2) {
        	owner.parseXmlAttrs(attributes);         
        } 
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// 读标签名称，去掉前缀  
        if (null == localName || localName.length() <= 0) {  
            localName = qName;  
        } 
        if (null != localName && localName.length() > 0) {
           	tagNameStack.pop();
        }
	}  
	
	@Override    
    public void endDocument() { //当读到文档尾部时调用 	
                
    }

}
