/*
 * SAX handler that builds a RankingList from a root > rankings > ranking > result nesting, using a
 * stack of open element names to measure depth.
 */
package com.bridefen.android.models;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

//SAX解析，创建继承自DefaultHandler的事件处理类  
class RankingListParserXmlHandler extends DefaultHandler {  

	final RankingList owner;
	/**
	 * Holds the names of open elements; its size, counted after the push, is the current depth,
	 * with the root at 1.
	 */
	private Stack<String> tagNameStack = new Stack<String>();
 
	RankingListParserXmlHandler(RankingList owner) {
		this.owner = owner;
	}

    @Override    
    public void startDocument() { //当读到文档头部时调用  
    	// Created here so rankings is non-null after any parse that starts, even one with no
    	// ranking elements.
    	owner.rankings = new ArrayList<Ranking>();
    		    	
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

        // Element names match case-insensitively, and each counts only at its own depth: rankings
        // at 2, ranking at 3, result at 4.
        if ("rankings".equalsIgnoreCase(localName) && tagNameStack.size() == 2) {
        	owner.parseXmlAttrs(attributes);         
        } 
        if ("ranking".equalsIgnoreCase(localName) && tagNameStack.size() == 3) {
        	Ranking r = new Ranking();
        	r.parseXmlAttrs(attributes);
        	owner.rankings.add(r);         
        } 
        if ("result".equalsIgnoreCase(localName) && tagNameStack.size() == 4) {
        	RankingResult result = new RankingResult();
        	result.parseXmlAttrs(attributes);
        	// A result is attached to the last ranking added; with none yet it is discarded.
        	if (owner.rankings!= null && owner.rankings.size() >0 ) {
        		owner.rankings.get(owner.rankings.size()-1).AddRankingResult(result);
        	}        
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
