package com.cydatro.util;

/**
 * Interface for classes that have to be referenced by a unique name that is used to index them
 */
public interface Nameable {

	/**
	 * 
	 * @return the unique name
	 */
	String getName();
}
