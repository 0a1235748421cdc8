package com.cydatro.error.internal;

import com.cydatro.error.IError;
import com.cydatro.util.Utilities;

/**
 * Equality and hash use the module and code only. Arguments, resources and cause are ignored.
 */
public class Error implements IError {

    /**
     * Builds an error from the given paramaters.
     * 
     * @param module
     *            Name of the module that owns the error.<br/>
     *            If there is the main module, enter an underscore character.
     * @param code
     *            The value to refer to the error.
     * @param resources
     *            The set of resources used to fetch the victim message.
     * @param arguments
     *            Arguments used by the service requester.
     */
    public Error(String module, int code, ErrorResourceBundle resources, Object... arguments) {
        this.module = module;
        this.code = code;
        this.resources = resources;
        this.arguments = arguments;
    }

    
    public String getModule() {
        return module;
    }

    
    public int getCode() {
        return code;
    }

    public Object[] getArguments() {
        // Returns the array itself, so changes made by a caller alter later messages.
        return arguments;
    }
    
    public String getMessage() {
    	// Formatted on each call, so resources must be non-null.
    	return resources.getMessage(this);
    }
    
    public IError getCause() {
        return cause;
    }

    public IError setCause(IError cause) {
        this.cause = cause;
        
        return this;
    }
    
    
    public int hashCode() {
    	// For example, code 0 multiplies the module hash by 13. Code -13 gives 0 for every module.
    	// Overflow wraps silently.
    	int h = module == null ? 1549383 : module.hashCode();
    	
    	h *= (code + 13);
    	
    	return h;
	}

	
	public boolean equals(Object obj) {
		if(!(obj instanceof Error))
			return false;

		Error error = (Error) obj;
		if(!Utilities.equalsString(module, error.module))
			return false;
		if(code != error.code)
			return false;

		return true;
	}

	private final String module;
	private final int code;
	private final ErrorResourceBundle resources;
	private final Object[] arguments;
	private IError cause;
}
