package com.cydatro.security;

import com.cydatro.error.IError;
import com.cydatro.error.IErrorException;

/**
 * This exception is thrown on security exception that occur
 * during the user validation.
 *
 */
public class UserAuthenticationException extends Exception implements IErrorException {

    /**
     * This enum defines what is the reason of the {@link UserAuthenticationException}
     * thrown by the {@link ISecurityManager}. 
     *
     */
    public static enum Reason {
        /**
         * Reason used when the login or the password entered by the user is invalid
         */
        INVALID_LOGIN_OR_PASSWORD(0),
        /**
         * Reason used when the connecting user is locked
         */
        LOCKED_USER(1),
        /**
         * Reason used when the password of the connecting user has expired
         */
        EXPIRED_PASSWORD(2),
        /**
         * Reason used when the credential user used to perform some action is invalid 
         */
        INVALID_USER_CREDENTIAL(3),
        /**
         * Reason used when the action requested by the user is not allowed
         */
        NOT_ALLOWED(4),
        /**
         * Reason used when the credential user used to perform some action has expired
         */
        EXPIRED_USER_CREDENTIAL(5),
        /**
         * Reason used when a the user has to change his password at first connection
         */
        PASSWORD_CHANGE_NEEDED(6),
        /**
         * Reason used when the requested session is not associated to the session user
         */
        INVALID_SESSION_USER(7),
        /**
         * Reason used when the requested session can't be found
         */
        INVALID_SESSION_ID(8),
        /**
         * Reason used when the user has no catalog assigned
         */
        NO_CATALOG(9),
        /**
         * Reason used when the user's catalog is different from the sent catalog
         */
        CATALOG_FORBIDDEN(10);
        
        /**
         * The IDs are assigned explicitly, so reordering the constants does not change them. They
         * currently run from 0 to 10 in declaration order.
         */
        private int numericalId;
        
        private Reason(int i) {
            this.numericalId = i;
        }
        
        /**
         * Get the numerical ID of this reason
         * @return
         *      the numerical ID of this reason
         */
        public int getNumericalId() {
            return numericalId;
        }
    }
    
    /**
     * Neither reason nor error is checked for null.
     */
    private final Reason reason;
    private final IError error;

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -3427246190587417202L;

    public UserAuthenticationException(IError error, Reason r) {
        this(error, r, null);
    }

    public UserAuthenticationException(IError error, Reason r, IErrorException e) {
        this.error = error;
        // The cause is linked on the IError, not on the Throwable, so getCause() stays null.
        // Linking is skipped when either side is null. The passed error object is modified in
        // place.
        if (this.error != null && e != null) {
            this.error.setCause(e.getError());
        }
        this.reason = r;
    }

    public IError getError() {
        return error;
    }

    /**
     * Returns the {@link Reason} thrown exception
     * @return
     *      the reason of this thrown exception
     */
    public Reason getReason() {
        return reason;
    }

}
