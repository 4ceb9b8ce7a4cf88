/*
 * Holds purchases, an optional user and their count, parsed from XML in the String constructor by
 * PurchaseListParserXmlHandler, which writes directly into the package-private fields below.
 */
package com.bridefen.android.models;

import com.bridefen.android.exception.BrideFenParseException;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public class PurchaseList implements Serializable{

	private static final long serialVersionUID = -3812918067131437746L;	
	
	/**
	 * Set to the list size at end of document; stays 0 after the no-argument constructor.
	 */
	int count;
	List<Purchase> purchases;
    PurchaseUser user;
    /**
     * True after the no-argument constructor; the parsing constructor never sets it, so there it
     * stays false until setNeedOrder is called.
     */
    private boolean needOrder;
	
	public PurchaseList() {
		purchases=null;
		count = 0;
		this.needOrder = true;
	}
	 		
	/**
	 * Parses the whole reply at construction; any parser or number-format failure comes out as
	 * BrideFenParseException.
	 */
	public PurchaseList(String xml) throws BrideFenParseException {
		// getBytes uses the platform default charset, and a null xml throws NullPointerException
		// here, before the try, so it is not wrapped.
		ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(input, new PurchaseListParserXmlHandler(this));
        } catch (Exception e) {
            throw new BrideFenParseException(e);
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (Throwable t) {
            }
        }
	}

	public int getCount() {
		return count;
	}

	public List<Purchase> getPurchases() {
		return purchases;
	}
	public PurchaseUser getUser() {
		return user;
	}

	public boolean isNeedOrder() {
		return needOrder;
	}

	public void setNeedOrder(boolean needOrder) {
		this.needOrder = needOrder;
	}
	
}
