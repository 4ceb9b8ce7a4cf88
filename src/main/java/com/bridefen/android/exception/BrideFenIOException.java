/*
 * Exception for failures while talking to the server. NetEngine throws it for connection and
 * stream errors and for a failed rename after a download. Its constructors only pass their
 * arguments on to BrideFenException.
 */
package com.bridefen.android.exception;

/**
 * Exception ocurrida durante la comunicación con el servidor.
 */
public class BrideFenIOException extends BrideFenException {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 4211540322317015347L;

	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param detailMessage Mensaje de la excepción.
	 */
	public BrideFenIOException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param detailMessage Mensaje de la excepción.
	 * @param statusCode Código de estado del error.
	 */
	public BrideFenIOException(String detailMessage, int statusCode) {
		super(detailMessage, statusCode);
	}

	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param detailMessage Mensaje de la excepción.
	 * @param e Exception original.
	 */
	public BrideFenIOException(String detailMessage, Exception e) {
		super(detailMessage, e);
	}
}
