package com.cydatro.error;

/**
 * <p>
 * This interface represents an error and gives access to contextual information
 * when it occured.
 * </p>
 * <p>
 * To retrieve human readable information, the error message is accessible
 * through the {@link IError#getMessage()} method.
 * </p>
 * <p>
 * To report errors occured during the excecution of an action, <em>i.e.</em>
 * all errors except those of type {@link ErrorType#PERMANENT}, it is advised to
 * separate the <em>functional part</em> from the <em>technical part</em>. The
 * <em>functional part</em> is the part of the error message which belongs to the
 * business logic, <em>i.e. </em> something that can be understood by a business user.
 * The <em>technical part</em> is the part of the error message which is generated
 * when the first error has occured.
 * 
 */
public interface IError {

    /**
     * Returns the name of the module that owns this error.
     * 
     * @return Name of the module that owns the arguments.<br/>
     *         If there is the main module, it is composed of an underscore
     *         character.
     */
    String getModule();

    /**
     * Returns the code linked to the error.
     * 
     * @return The value to refer to the error.
     */
    int getCode();

    /**
     * Returns some arguments linked to the error.
     * 
     * @return Array containing all the arguments.
     */
    Object[] getArguments();
    
    /**
     * Returns the victim message.
     * 
     * @return The victim message translated into (for the default platform locale).
     */
	String getMessage();
    
    /**
     * Returns the cause of the current error.
     * 
     * @return The cause or <em>null</em> if not set.
     */
    IError getCause();

    /**
     * Sets the specified cause as the cause of the current error.
     * 
     * @param cause The cause of the current error.
     * @return The current error impacted.
     * 
     * @see {@link #getCause()}
     */
    IError setCause(IError cause);
    
    /**
     * Indicates from which process the error was reported
     *
     */
        public static enum ErrorType {
    	/**
     * Whatever the process used to report the error, it always occurs 
     * at all tries to complete the associated action.
	 * Handling: reject.
     */
	PERMANENT("permanent"),
    	/**
     * The messages that caused the error should be retried. 
	 * Handling: wait and retry.
     */
	TEMPORARY("temporary"), 
    	/**
     * The error has been handled.
	 * Handling: send a correction message.
     */
	CORRECTION("correction");

        /**
         * The wire string that fromValue matches against.
         */
        private final String value;

        private ErrorType(String v) {
            value = v;
        }

        /**
         * Lowercase form, e.g. TEMPORARY gives "temporary". It round-trips through fromValue.
         */
        public String value() {
            return value;
        }

        /**
         * Exact, case-sensitive match, so "Permanent" or null is rejected.
         */
        public static ErrorType fromValue(String v) {
            for (ErrorType c: ErrorType.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            // The exception message is the rejected string, which is null for a null argument.
            throw new IllegalArgumentException(v);
        }
    }
    
}
