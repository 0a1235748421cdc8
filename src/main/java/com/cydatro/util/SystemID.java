package com.cydatro.util;

/**
 * Provides the identifier of the system.
 *
 */
public class SystemID {

	/**The name of the system identifier property.*/
	public static final String SYSTEM_ID_PROPERTY_NAME="SAPSYSTEMNAME";
	
	/**
	 * @return The system identifier, read from the {@link #SYSTEM_ID_PROPERTY_NAME} system property.
	 */
	public static String getSystemID() {
		// The result is null when the property is not set.
		return System.getProperty(SYSTEM_ID_PROPERTY_NAME);
	}
}
