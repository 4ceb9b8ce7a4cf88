/*
 * Copies the attributes of user, client, host and Information elements into the User given at
 * construction. Element names match in any case, while attribute names must match exactly. Text
 * and end tags are ignored.
 */
package com.bridefen.android.models;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class UserParserXmlHandler extends DefaultHandler {

	final User user;
	
	UserParserXmlHandler(User user)
	{
		this.user = user;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		// The default SAXParserFactory is not namespace-aware, so localName may arrive empty and
		// qName is used instead.
		if (localName == null || localName.length() <= 0)
		{
			localName = qName;
		}
		if ("user".equalsIgnoreCase(localName))
		{
			for (int i = 0; i < attributes.getLength(); i++)
			{
				if (attributes.getLocalName(i).equals("status"))
				{
					user.status = attributes.getValue(i);
				}
				else if (attributes.getLocalName(i).equals("id"))
				{
					user.uid = attributes.getValue(i);
				}
				else if (attributes.getLocalName(i).equals("name"))
				{
					user.name = attributes.getValue(i);
				}
				else if (attributes.getLocalName(i).equals("email"))
				{
					user.email = attributes.getValue(i);
				}
				else if (attributes.getLocalName(i).equals("Currency"))
				{//Careful with the capital C
					// Float.parseFloat accepts a value such as "12.5". Text that is not a number
					// throws, and the User constructor reports it as BrideFenParseException.
					user.currency = Float.parseFloat(attributes.getValue(i));
				}
			}
		}
		else if ("client".equalsIgnoreCase(localName))
		{
			// Each client element replaces the previous object, so only the last one's attributes
			// remain; host and Information work the same way.
			user.client = new ClientVersion();
			for (int i = 0; i < attributes.getLength(); i++)
			{
				if (attributes.getLocalName(i).equals("lastversion"))
				{
					user.client.setLastVersion(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("url"))
				{
					user.client.setUrl(attributes.getValue(i));
				}
			}
		}
		else if ("host".equalsIgnoreCase(localName))
		{
			user.host = new Host();
			for (int i = 0; i < attributes.getLength(); i++)
			{
				if (attributes.getLocalName(i).equals("name"))
				{
					user.host.setName(attributes.getValue(i));
				}
				else if (attributes.getLocalName(i).equals("port"))
				{
					// A port that is not an integer throws and ends the parse.
					user.host.setPort(Integer.parseInt(attributes.getValue(i)));
				}
			}
		}
		else if ("Information".equalsIgnoreCase(localName))
		{
			user.info = new Information();
			for (int i = 0; i < attributes.getLength(); i++)
			{
				if (attributes.getLocalName(i).equals("content"))
				{
					user.info.setContent(attributes.getValue(i));
				}
			}
		}
	}
}
