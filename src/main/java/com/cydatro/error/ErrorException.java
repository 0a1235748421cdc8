package com.cydatro.error;

/**
 * <p>
 * A base class enabling exceptions to be customized by the mean of module,
 * code and arguments.
 * </p>
 * <p>
 * The message provided by the {@link #getMessage()} method is that of the
 * error supplied into the constructor; otherwise the message will be empty.
 * </p>
 * 
 */
public abstract class ErrorException extends Exception implements IErrorException {

    /**
     * Creates an instance of this class.
     * <p>
     * When calling {@link #getMessage()}, the message of the supplied error is
     * returned. When error is <em>null</em>,  the default message
     * is still returned.
     * <p>
     * 
     * @param error
     *            The error instance.
     */
    public ErrorException(IError error) {
        // A null error gives an empty detail message, but getMessage asks the error first anyway.
        super(error != null ? error.getMessage() : "");
        this.error = error;
    }

    /**
     * Creates an instance of this class with a cause.
     * <p>
     * When calling {@link #getMessage()}, the message of the supplied error is
     * returned. When error is <em>null</em>,  the default message
     * is still returned.
     * <p>
     * 
     * @param error
     *            The error instance.
     * @param cause
     *            The cause of this error.
     */
    public ErrorException(IError error, ErrorException cause) {
        // The cause must be non-null; a null error leaves the IError chain untouched.
        super(error != null ? error.getMessage() : "", cause);

        this.error = error;
        // Links the cause's IError under this error, so the IError chain mirrors the exception
        // chain.
        init(cause);
    }
    
    public ErrorException(IError error, ErrorRuntimeException cause) {
    	super(error != null ? error.getMessage() : "", cause);
    	
    	this.error = error;
    	init(cause);
    }

    /**
     * Creates an instance of this class with a cause.
     * <p>
     * When calling {@link #getMessage()}, the message of the supplied error is
     * returned. When error is <em>null</em>,  the default message
     * is still returned.
     * <p>
     *
     * @param error
     *            The error instance.
     * @param cause
     *            The cause of this error.
     */
    public ErrorException(IError error, Throwable cause) {
        // With a plain Throwable cause the IError chain is left untouched.
        super(error != null ? error.getMessage() : "", cause);

        this.error = error;
    }

    /**
     * Pushes the supplied error as the error cause of the specified error.
     * 
     * @param errorException
     */
    private final void init(IErrorException errorException) {
        if (error != null) {
            error.setCause(errorException.getError());
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cydatro.error.IErrorException#getError()
     */
    public IError getError() {
        return error;
    }
    
    @Override
    public String getMessage() {
        // The message is fetched from the error on each call, so it follows setError. The
        // constructor message is used only without an error.
        if(error != null) {
            return error.getMessage();
        }
        
        return super.getMessage();
    }
    
    /**
     * Replaces the error. getMessage follows it, but the detail message stored at construction
     * does not change.
     */
    protected final void setError(IError error) {
        this.error = error;
    }
    
    private IError error;
}
