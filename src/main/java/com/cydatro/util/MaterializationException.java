/*
 * Checked exception that carries a message and an optional cause; the one-argument constructor
 * leaves the cause null.
 */
package com.cydatro.util;

public class MaterializationException extends Exception {

	private static final long serialVersionUID=-2724469341004430263L;
	
	public MaterializationException(String msg) {
		this(msg, null);
	}
	
    public MaterializationException(String msg, Throwable t) {
        super(msg, t);
    }
}
