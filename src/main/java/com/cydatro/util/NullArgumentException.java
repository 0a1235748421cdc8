package com.cydatro.util;

/**
 * Exception for null mandatory argument: this is considered as a coding error here
 * 
 */
public class NullArgumentException
	extends IllegalArgumentException {

	private static final long serialVersionUID = -8339618792050384846L;

    /**
     * Main constructor.
     * 
     * @param argName the description of the argname, can be null or empty.
     */
    public NullArgumentException(String argName) {
        // A null or empty name gives the bare "null argument" message. Otherwise the message also
        // includes the name.
        super(Utilities.isEmpty(argName)
              ? "null argument"
              : Utilities.toString("null argument '", argName, "'"));
    }
}
