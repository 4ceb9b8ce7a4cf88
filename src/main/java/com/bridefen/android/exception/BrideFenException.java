/*
 * Application-wide checked exception that carries a message, an underlying cause or both, plus an
 * optional integer status code. getStatusCode returns -1 whenever a constructor without a status
 * code was used.
 */
package com.bridefen.android.exception;

/**
 * Exception general de la aplicación.
 */
public class BrideFenException extends Exception {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = -2641307546496094387L;
	
	/**
	 * -1 means "no status code given"; only the two constructors that take statusCode overwrite
	 * it.
	 */
	private int statusCode = -1;

	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param e Exception original.
	 */
	public BrideFenException(Exception e) {
		// The wrapped exception becomes the cause, and Throwable takes the message from the
		// cause's toString.
		super(e);
	}

	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param detailMessage Mensaje de la excepción.
	 */
	public BrideFenException(String detailMessage) {
		super(detailMessage);
	}
	
	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param detailMessage Mensaje de la excepción.
	 * @param statusCode Código de estado del error.
	 */
	public BrideFenException(String detailMessage, int statusCode) {
		super(detailMessage);
		this.statusCode = statusCode;
	}
	
	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param detailMessage Mensaje de la excepción.
	 * @param e Exception original.
	 */
	public BrideFenException(String detailMessage, Exception e) {
		super(detailMessage, e);
	}
	
	/**
	 * Constructor generador de la excepción.
	 * 
	 * @param detailMessage Mensaje de la excepción.
	 * @param e Exception original.
	 * @param statusCode Código de estado del error.
	 */
	public BrideFenException(String detailMessage, Exception e, int statusCode) {
		// Keeps both the message and the cause, so callers can read getCause() as well as the
		// status code.
		super(detailMessage, e);
		this.statusCode = statusCode;
	}

    /**
     * Permite obtener el código de estado del error
     * @return código de estado, -1 si no se indicó
     */
    public int getStatusCode() {
    	return statusCode;
    }
}
