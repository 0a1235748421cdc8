/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.cydatro.util;

/**
 * Exception raised when no {@link IIdentifiable identifiable} matches the name or numerical ID looked for.
 */
public class UnknownIdentifiableException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownIdentifiableException(String message) {
		super(message);
	}
}
