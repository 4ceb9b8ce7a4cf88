/*
 * Holds comments parsed from XML together with their count and the total announced by the source.
 * The parsing constructor passes itself to CommentListParserXmlHandler, which fills the
 * package-private comments and total fields directly and sets count from the list size at the end.
 * Any parse failure becomes BrideFenParseException.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CommentList {

	List<Comment> comments;
	private int count;
	/**
	 * Read from the "total" attribute, so it can differ from count, which is only the number of
	 * comments actually present.
	 */
	int total;
	
	public CommentList(){
		comments = null;
		this.setCount(0);
	}
	
	public CommentList(String comment_xml) throws BrideFenParseException {
		ByteArrayInputStream XMLStream = new ByteArrayInputStream(comment_xml.getBytes());
		
		try {
			
			// Obtener el manejador del parser a través de la fábrica
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// Establecer nuestro manejador como manejador de eventos XML
			CommentListParserXmlHandler xmlHander = new CommentListParserXmlHandler(this);
	    	// Iniciar la lectura con nuestro manejador
	    	sp.parse(XMLStream, xmlHander);
	    		
		} catch(Exception e) {
			throw new BrideFenParseException(e);
		} finally {
			if (XMLStream != null) {
				try {
					XMLStream.close();
				} catch(Throwable e) {/* ignore close exception */ }
			}
		}

	}
	
	public List<Comment> getComments() {
		return comments;
	}
	public int getCount() {
		return count;
	}
	public int getTotal() {
		return total;
	}
	
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
