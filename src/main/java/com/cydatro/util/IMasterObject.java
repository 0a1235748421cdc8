package com.cydatro.util;

/**
 * Represents an objects where the context of its use can set it to a specific
 * master state, for example. This may override a behavior otherwise taken
 * depending on the real state of the object. This master state is most of time
 * the information of being the responsible of something (it has special or
 * elevated rights).
 *
 */
public interface IMasterObject {
    /**
     * Returns the master state of the object instance.
     *
     * @return True if the object is in master mode. False otherwise.
     */
    public boolean isMaster();
}
