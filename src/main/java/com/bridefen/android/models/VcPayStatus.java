/*
 * Holds a payment status reply with result, description and currency, parsed from XML by
 * VcPayStatusParserXmlHandler. That handler passes the attributes of a status or vcPay element
 * under the root to parseXmlAttrs.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

/**
 * 服务器返回支付状态
 * */
public class VcPayStatus extends ModelBase {

	/**
	 * Values expected in the result attribute. The result itself is stored as given, with no check
	 * against these.
	 */
	public static final String VCPAY_STATUS_SUCCESS = "Success";
	public static final String VCPAY_STATUS_FAILURE = "Failure";
	public static final String VCPAY_STATUS_NOT_ENOUGH = "NotEnough";//货币不足
	
	private String result;
	private String description;
	/**
	 * Stays 0 when no currency attribute is read.
	 */
	private float currency;
	
	public VcPayStatus()
	{
		super();
	}
	
	public VcPayStatus(String xml) throws BrideFenParseException {
		super();
		// Encoded with the platform default charset.
		InputStream stream = new ByteArrayInputStream(xml.getBytes());
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// keep external entities from being resolved where the parser supports it
			try {
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) { }
			SAXParser sp = spf.newSAXParser();
			VcPayStatusParserXmlHandler vcPayStatusParserXmlHandler = new VcPayStatusParserXmlHandler(this);
			sp.parse(stream, vcPayStatusParserXmlHandler);
		} catch (Exception ex) {
			throw new BrideFenParseException(ex);
		} finally {
			if (stream != null)
				try{ stream.close(); } catch (Throwable t) { }
		}
	}

	public float getCurrency() {
		return currency;
	}
	
	public String getDescription() {
		return description;
	}

	public String getResult() {
		return result;
	}

	/**
	 * Attribute names match in any case, so "Result" and "result" both set result. Names not
	 * listed are skipped, and null attributes leave the object unchanged. When two elements are
	 * passed, the later one's values win.
	 */
	public void parseXmlAttrs(Attributes attributes) {
		if(null != attributes) {
			for (int i = 0; i < attributes.getLength(); i++) {
				if(attributes.getLocalName(i).equalsIgnoreCase("result")) {
					setResult(attributes.getValue(i));
				} else if(attributes.getLocalName(i).equalsIgnoreCase("description")) {
					setDescription(attributes.getValue(i));
				} else if(attributes.getLocalName(i).equalsIgnoreCase("currency")) {
					// A non-numeric currency throws, which the constructor turns into
					// BrideFenParseException.
					setCurrency(Float.parseFloat(attributes.getValue(i)));
				}
			}
		}
	}
	public void setCurrency(float currency) {
		this.currency = currency;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
