/*
 * Holds one parsed advertisement screen: playback settings, the list of AdAction entries and their
 * count. The XML constructors hand the instance to an AdScreenParserXmlHandler, which writes the
 * package-private fields play, interval, cycle, list and size directly as SAX events arrive. adId,
 * createTime and expireTime are never set by parsing and must be filled through their setters. Any
 * failure, including a number-format error in an attribute, surfaces as BrideFenParseException.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AdScreen implements Serializable {

	private static final long serialVersionUID = -2294151714064679659L;
	private int adId;
	int play;
	int interval;
	int cycle;
	/**
	 * Null until the parser meets an "ads" element, and it stays null if the XML has none.
	 */
	List<AdAction> list;
	/**
	 * Count of actions, copied from list.size() when the "ads" element closes.
	 */
	int size;
	private long createTime;
	private long expireTime;
	
	/**
	 * Constructor.
	 */
	public AdScreen (){
		super ();
	}
	
	/**
	 * Create a new AdScreen instance.
	 * @param XMLStream xml data containing the advertisement
	 * @throws BrideFenParseException if the xml cannot be parsed
	 */
	public AdScreen(InputStream XMLStream) throws BrideFenParseException{
		
		// The handler is given this instance, so the object is filled in place during parse. When
		// parse throws, the constructor throws too, and the half-filled instance is never
		// returned.
		try {
			
			// Obtener el manejador del parser a través de la fábrica
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// Establecer nuestro manejador como manejador de eventos XML
			AdScreenParserXmlHandler xmlHander = new AdScreenParserXmlHandler(this);
	    	// Iniciar la lectura con nuestro manejador
	    	sp.parse(XMLStream, xmlHander);
	    		
		} catch(Exception e) {
			throw new BrideFenParseException(e);
		} finally {
			// The stream is closed here in every case, so callers must not reuse it after
			// construction. Close errors are discarded so they cannot hide the parse result.
			if (XMLStream != null) {
				try {
					XMLStream.close();
				} catch(Throwable e) {/* ignore close exception */ }
			}
		}
	}
	
	/**
	 * Create a new AdScreen instance.
	 * @param xmlData xml data containing the advertisement
	 * @throws BrideFenParseException if the xml cannot be parsed
	 */
	public AdScreen(String xmlData) throws BrideFenParseException{
		
		// Wraps the string in an in-memory stream and then follows the same parse steps as the
		// stream constructor.
		ByteArrayInputStream XMLStream = new ByteArrayInputStream(xmlData.getBytes());
		
		try {
			
			// Obtener el manejador del parser a través de la fábrica
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// Establecer nuestro manejador como manejador de eventos XML
			AdScreenParserXmlHandler xmlHander = new AdScreenParserXmlHandler(this);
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
	
	public int getAdId() {
		return adId;
	}

	public long getCreateTime() {
		return createTime;
	}
	
	/** 
	 * @return cycle
	 * */
	public int getCycle() {
		return cycle;
	}
	public long getExpireTime() {
		return expireTime;
	}
	/** 
	 * @return interval
	 * */
	public int getInterval() {
		return interval;
	}
	public List<AdAction> getList() {
		return list;
	}
	/** 
	 * @return play
	 * */
	public int getPlay() {
		return play;
	}
	public int getSize() {
		return this.size;
	}
	
	
	public void setAdId(int adId) {
		this.adId = adId;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setCycle(int cycle) {
		this.cycle = cycle;
	}
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public void setList(List<AdAction> list) {
		this.list = list;
	}
	public void setPlay(int play) {
		this.play = play;
	}
	public void setSize(int size) {
		this.size = size;
	}
	@Override
	public String toString() {
		return "AdScreen [adId=" + adId + ", play=" + play + ", interval=" + interval + ", cycle=" + cycle + ", list="
				+ list + ", size=" + size + ", createTime=" + createTime + ", expireTime=" + expireTime + "]";
	}
}
