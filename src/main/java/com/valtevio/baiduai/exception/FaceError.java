/*
 * Keeps the service's code and message as fields. The message also goes to super, so getMessage
 * returns the same text as getErrorMessage.
 */
package com.valtevio.baiduai.exception;

/**
 * A failed face cloud call: the service's error code and message.
 */
public class FaceError extends Exception {
	private final int errorCode;
	private final String errorMessage;

	public FaceError(int errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
