package com.cydatro.error;

/**
 * Implemented by both the checked and the runtime base classes, so callers can read the IError
 * from either.
 */
public interface IErrorException {

    /**
     * Returns the current error.
     * 
     * @return The error of this {@link Throwable}.
     * 
     * @see com.cydatro.error.IError
     */
    IError getError();
}
