/*
 * Checked exception that records the name of a property, with an optional message and cause;
 * getPropertyName returns that name.
 */
package com.cydatro.util;

public class PropertyNotFoundException
extends Exception {

	private String propName;

	public PropertyNotFoundException(String propName, String message, Throwable cause) {
		super(message, cause);
		this.propName=propName;
	}

	public PropertyNotFoundException(String propName, String message) {
		super(message);
		this.propName=propName;
	}

	public PropertyNotFoundException(String propName) {
		this.propName=propName;
	}

	public PropertyNotFoundException(String propName, Throwable cause) {
		// The cast selects the (String, Throwable) constructor, so the message stays null instead
		// of being taken from the cause.
		super((String)null,cause);
		this.propName=propName;
	}

	public String getPropertyName() {
		return propName;
	}
}
