package com.umeng.socialize.exception;

/**
 * Stand-in for Umeng's sign-in error.
 */
public class SocializeException extends RuntimeException {
	public SocializeException(String message) {
		super(message);
	}
}
