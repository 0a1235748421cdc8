package com.cydatro.util;

/**
 * An identifiable object.
 * <p/>
 * <p/>
 * An {@link Identifiable identifiable} have two identity values: a number and a
 * name... previous implementations (direct and shared memory technologies) used
 * an enum or let the name identifies only. The advantages to have two identity
 * values is to pass different identities to the underlining layers.
 */
public interface IIdentifiable extends Nameable {
    /**
     * Returns the numerical identifier of the enum.
     */
    public int getNumericalId();

}
