package com.cydatro.error;

/**
 * <p>
 * A base class enabling runtime exceptions to be customized by the mean of
 * module, code and arguments.
 * </p>
 * <p>
 * The message provided by the {@link #getMessage()} method is that of the
 * error supplied into the constructor; otherwise the message will be empty.
 * </p>
 * 
 */
public abstract class ErrorRuntimeException extends RuntimeException implements
        IErrorException {

    /**
     * Creates an instance of this class.
     * <p>
     * When calling {@link #getMessage()}, the message of the supplied error is
     * returned. When error is <em>null</em>,  the default message
     * is still returned.
     * <p>
     * 
     * @param error
     *            The error instance
     */
    public ErrorRuntimeException(IError error) {
        // The message is computed once here. With no getMessage override, it never follows the
        // error afterwards.
        super(error!=null? error.getMessage() : "");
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
    public ErrorRuntimeException(IError error, ErrorException cause) {
        super(error != null ? error.getMessage() : "", cause);

        this.error = error;
        // The cause must be non-null; a null error leaves the IError chain untouched.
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
    public ErrorRuntimeException(IError error, ErrorRuntimeException cause) {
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
    public ErrorRuntimeException(IError error, Throwable cause) {
    	// A plain Throwable cause does not touch the IError chain.
    	super(error != null ? error.getMessage() : "", cause);

    	this.error = error;
    }

    /**
     * Pushes the supplied error as the error cause of the specified error.
     * 
     * @param errorException
     */
    private final void init(IErrorException errorException) {
        // Overwrites any cause already set on this error.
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

    /**
     * Final, unlike in ErrorException, so the error cannot be replaced after construction.
     */
    private final IError error;
}
