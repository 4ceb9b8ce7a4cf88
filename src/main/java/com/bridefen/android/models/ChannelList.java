/*
 * Top-level list of channel trees parsed from XML. The constructor stores the nesting level first,
 * because ChannelListParserXmlHandler reads channel_level during parsing to decide which "channel"
 * elements to keep and how deep to attach them. The handler then fills channels and sets count to
 * the number of top-level entries.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ChannelList implements Serializable{

	private static final long serialVersionUID = -8485330263749071272L;
	
	List<Channel> channels = null;
	int count = 0;
	/**
	 * Set only by the parsing constructor; the no-argument constructor leaves it at 0.
	 */
	int channel_level;
	
	public ChannelList(){}
	
	
	/**
	 * Analiza el árbol de canales a partir del xml.
	 * 
	 * @param channels_xml xml con los canales
	 * @param channel_levels nivel de anidamiento a partir del cual se leen los canales
	 * @throws BrideFenParseException si el xml no puede ser analizado
	 */
	public ChannelList(String channels_xml, int channel_levels) throws BrideFenParseException{
		
		// Must be assigned before parse starts, since the handler reads it on every start tag.
		this.channel_level = channel_levels;
		
		ByteArrayInputStream XMLStream = new ByteArrayInputStream(channels_xml.getBytes());
		
		try {
			
			// Obtener el manejador del parser a través de la fábrica
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			// Establecer nuestro manejador como manejador de eventos XML
			ChannelListParserXmlHandler xmlHander = new ChannelListParserXmlHandler(this);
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
	
	public List<Channel> getChannels() {
		return channels;
	}
	public int getCount() {
		return count;
	}
	public void setChannels(List<Channel> channels) {
		this.channels = channels;
	}
	public void setCount(int count) {
		this.count = count;
	}
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Only top-level channels are printed, each followed by ";". A null list yields an empty
		// string rather than "[]".
		StringBuilder cad = new StringBuilder();
		if (channels != null) {
			cad.append("[");
			for(Channel channel : channels){
				cad.append(channel.toString()).append(";");
			}
			cad.append("]");
		}
		return cad.toString();
	}
}
