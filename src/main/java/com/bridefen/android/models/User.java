/*
 * Holds a user's account fields plus client version, host and information records. The object is
 * filled either through setters or by parsing a user document with UserParserXmlHandler, which
 * writes the package-visible fields directly.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class User implements Serializable
{
	ClientVersion client;
	
	String uid;
	String name;
	private String passwd;
	String status;
	String email;
	/**
	 * Stays 0 when the document has no Currency attribute.
	 */
	float currency;
	Host host;
	Information info;
	private String perUid;
	/**
	 * The parser does not set these three fields; they change only through their setters.
	 */
	private String tId = null;
	private String tName = null;
	private String tType = null;

	/**
	 * Leaves every field at its default, for callers that fill the object through setters.
	 */
	public User()
	{
		
	}
	
	/**
	 * Parses a user document into this object; any parse or number-format failure becomes
	 * BrideFenParseException and the stream is always closed.
	 */
	public User(String userXml) throws BrideFenParseException
	{
		// getBytes encodes the text with the platform default charset before the parser reads the
		// bytes.
		InputStream stream = new ByteArrayInputStream(userXml.getBytes());
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// keep external entities from being resolved where the parser supports it
			try {
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) { }
			SAXParser sp = spf.newSAXParser();
			// The handler writes straight into this object, so its fields are already set when
			// parse returns.
			UserParserXmlHandler userParserXmlHandler = new UserParserXmlHandler(this);
			sp.parse(stream, userParserXmlHandler);
		} catch (Exception ex) {
			// Also catches NumberFormatException from Currency or port values, so callers see one
			// exception type.
			throw new BrideFenParseException(ex);
		} finally {
			if (stream != null)
				try{ stream.close(); } catch (Throwable t) { }
		}
	}

	public ClientVersion getClient() {
		return client;
	}

	public float getCurrency() {
		return currency;
	}

	public String getEmail() {
		return email;
	}

	public Host getHost() {
		return host;
	}

	public Information getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public String getPasswd() {
		return passwd;
	}
	
	public String getPerUid() {
		return perUid;
	}

	public String getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}
	
	public String gettId() {
		return tId;
	}

	public String gettName() {
		return tName;
	}

	public String gettType() {
		return tType;
	}

	public void setClient(ClientVersion client) {
		this.client = client;
	}

	public void setCurrency(float currency) {
		this.currency = currency;
	}

	public void setEmail(String email) {
		this.email = email;
	}


	public void setName(String name) {
		this.name = name;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
	public void setPerUid(String perUid) {
		this.perUid = perUid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void settId(String tId) {
		this.tId = tId;
	}

	public void settName(String tName) {
		this.tName = tName;
	}

	public void settType(String tType) {
		this.tType = tType;
	}

	/**
	 * Lists the account fields only; client, host and info are left out.
	 */
	public String toString() {
		return "id=" + this.uid + "; name=" + this.name + "; passwd=" +this.passwd+
				"; status=" + this.status+"; email="+this.email+"; currency="+this.currency;
	}
}
