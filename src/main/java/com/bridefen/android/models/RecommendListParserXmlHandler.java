/*
 * SAX handler that builds a RecommendList from a root > recommends > recommend nesting, tracking
 * depth with a stack of open element names that startElement pushes and endElement pops.
 */
package com.bridefen.android.models;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

//SAX解析，创建继承自DefaultHandler的事件处理类  
class RecommendListParserXmlHandler extends DefaultHandler {  

	final RecommendList owner;
	private Stack<String> tagNameStack = new Stack<String>();
 
	RecommendListParserXmlHandler(RecommendList owner) {
		this.owner = owner;
	}

    @Override    
    public void startDocument() { //当读到文档头部时调用  
    	// Replaces any earlier list so each parse starts empty.
    	owner.recommends = new ArrayList<Recommend>();
    		    	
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

        // Case-insensitive name plus depth: recommends counts only at depth 2 and recommend only
        // at 3, with the root at 1; the same names elsewhere are ignored.
        if ("recommends".equalsIgnoreCase(localName) && tagNameStack.size() == 2) {
        	owner.parseXmlAttrs(attributes);         
        } 
        if ("recommend".equalsIgnoreCase(localName) && tagNameStack.size() == 3) {
        	Recommend r = new Recommend();
        	r.parseXmlAttrs(attributes);
        	owner.recommends.add(r);         
        } 

	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// 读标签名称，去掉前缀  
        if (null == localName || localName.length() <= 0) {  
            localName = qName;  
        } 
        if (null != localName && localName.length() > 0) {
           	// Pops only when a name was pushed, keeping the stack in step with startElement.
           	tagNameStack.pop();
        }
	}  
	
	@Override    
    public void endDocument() { //当读到文档尾部时调用 	
                
    }

}
