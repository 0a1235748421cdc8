package com.cydatro.util;

/**
 * Listens to the shutdown state.
 *
 */
public interface IShutdownListener {

    /**
     * Informs the listener that the application it registered to is
     * shutting down.
     */
    public void isShutdown();
}
