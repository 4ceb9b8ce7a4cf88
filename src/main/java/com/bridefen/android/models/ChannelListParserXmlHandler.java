/*
 * SAX handler that rebuilds a channel tree from nested "channel" elements. A stack of open tag
 * names gives the current depth. Once depth reaches channel_level plus Config.CHANNEL_LEVEL, each
 * channel element is parsed and attached under the most recently added channel at the level above.
 * startDocument must run first to create the list that endDocument counts.
 */
package com.bridefen.android.models;

import com.bridefen.android.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ChannelListParserXmlHandler extends DefaultHandler{

	final ChannelList channelList;

	private Stack<String> tagNameStack = new Stack<String>();
	
	ChannelListParserXmlHandler(ChannelList channnelList){
		this.channelList = channnelList;
	}
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	@Override
	public void endDocument() {
		this.channelList.count = this.channelList.channels.size();
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {

		// A parser that is not namespace aware can leave localName empty, so the qualified name is
		// used instead. Start and end apply the same rule, which keeps pushes and pops balanced.
		localName = (localName == null || localName.length() <= 0) ? qName : localName;
		
		if (localName != null && localName.length() > 0) {
			tagNameStack.pop();
		}
	}
	
	// Adds the channel to the last channel of each level, descending "level" times
	private void addChannel(List<Channel> channels, Channel channel, int level) {
		// level counts how many generations to descend; if some generation has no channel yet, the
		// new channel is dropped.
		if (level < 1) {
			channels.add(channel);
		} else if (channels != null && channels.size() > 0) {
			addChannel(channels.get(channels.size() - 1).getChildchannels(), channel, level - 1);
		}
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() {
		this.channelList.channels = new ArrayList<Channel>();
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) {

		localName = (localName == null || localName.length() <= 0) ? qName : localName;
		
		if (localName != null && localName.length() > 0) {
			// se almacena el nombre de la etiqueta
			tagNameStack.push(localName);
		}
		
		// Channel
		if ("channel".equalsIgnoreCase(localName) && (tagNameStack.size() >= (this.channelList.channel_level + Config.CHANNEL_LEVEL) && "channel".equalsIgnoreCase(tagNameStack.get(1)))) {

			Channel newChannel = new Channel();
			newChannel.parseXmlAttrs(attrs);
			// If channel_level plus Config.CHANNEL_LEVEL is 3, a channel at depth 3 joins the top
			// list, and one at depth 4 becomes a child of the last top-level channel. The second
			// open element from the root must also be "channel".
			addChannel(this.channelList.channels, newChannel, tagNameStack.size() - (channelList.channel_level + Config.CHANNEL_LEVEL));
		}
	}
}
