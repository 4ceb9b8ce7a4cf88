/*
 * SAX handler that fills a CommentList. A stack of open tag names tracks depth, and the "total"
 * attribute is taken from a "comments" element directly under the root. Each "comment" element at
 * depth three under it becomes a Comment, and character data is appended to the content of the
 * comment added last.
 */
package com.bridefen.android.models;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class CommentListParserXmlHandler extends DefaultHandler{

	final CommentList commentList;

	private Stack<String> tagNameStack = new Stack<String>();
	
	CommentListParserXmlHandler(CommentList commentList){
		this.commentList = commentList;
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override 
	public void characters (char ch[], int start, int length) {
		// Text before the first comment is skipped. SAX may split one text node across several
		// calls, which is why content is extended rather than replaced. After the first comment,
		// every text chunk, including whitespace between later elements, goes to the newest
		// comment.
		if (this.commentList.comments == null || this.commentList.comments.size() < 1) {
			return;
		}
		
        String cad = this.commentList.comments.get(this.commentList.comments.size() - 1).getContent();
        cad = (cad == null)? "" : cad;
		cad = cad + new String(ch, start, length);
		
		if (this.commentList.comments.size() > 0) {
			this.commentList.comments.get(this.commentList.comments.size() - 1).setContent(cad);
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	@Override
	public void endDocument() {
		this.commentList.setCount(this.commentList.comments.size());
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		localName = (localName == null || localName.length() <= 0) ? qName : localName;
		
		if (localName != null && localName.length() > 0) {
			tagNameStack.pop();
		}
	}

	@Override 
	public void startDocument() {
		this.commentList.comments = new ArrayList<Comment>();
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) {

		localName = (localName == null || localName.length() <= 0) ? qName : localName;

		if (localName != null && localName.length() > 0) {
			tagNameStack.push(localName);
		}
		
		// Depth 2 means the root element plus this one: for <root><comments total="5">, total
		// becomes 5.
		if ("comments".equalsIgnoreCase(localName) && (tagNameStack.size() == 2)) {
			for (int i = 0 ; i < attrs.getLength() ; i++) {
				if (attrs.getLocalName(i).equals("total")) {
					this.commentList.total = Integer.parseInt(attrs.getValue(i));
				}
			}
		}

		// comment
		if ("comment".equalsIgnoreCase(localName) && (tagNameStack.size() == 3 && "comments".equalsIgnoreCase(tagNameStack.get(1)))) {
			Comment newComment = new Comment();
			newComment.parseXmlAttrs(attrs);
			this.commentList.comments.add(newComment);
		}
	}
}
