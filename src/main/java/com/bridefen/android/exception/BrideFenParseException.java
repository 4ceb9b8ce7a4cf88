/*
 * Subclass of BrideFenException that the model classes throw when XML parsing fails, usually
 * wrapping the parser's exception. None of its constructors sets a status code, so getStatusCode
 * always returns -1 for it.
 */
package com.bridefen.android.exception;

/**
 * Exception ocurrida  durante el parsing de los datos
 */
public class BrideFenParseException extends BrideFenException {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 3132128578218204998L;

	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param e Exception original.
	 */
	public BrideFenParseException(Exception e) {
		super(e);
	}

	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param detailMessage Mensaje de la excepción.
	 */
	public BrideFenParseException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param detailMessage Mensaje de la excepción.
	 * @param e Exception original.
	 */	
	public BrideFenParseException(String detailMessage, Exception e) {
		super(detailMessage, e);
	}
	
}
