package com.cydatro.util;

/**
 * Creates new objects.
 *
 *
 */
public interface IObjectFactory<T> {
    /**
     * Creates a new instance of an object using a predefined way of instanciation.
     *
     * @return The new object instance.
     * @throws MaterializationException in case of trouble.
     */
    public T getObjectInstance() throws MaterializationException;

    /**
     * Checks if this factory has all informations at run time to be able to return
     * an instance of the managed class.
     *
     * @throws MaterializationException If one of the initial requirements to create
     *                                  an instance of the managed class are not present.
     */
    public void checkInitialConditionOfObjectInstance() throws MaterializationException;
}
