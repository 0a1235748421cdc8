package com.cydatro.util;

/**
 * This class can be used to generate unique names.
 *
 */
public class ObjectName {

    /**
     * Main constructor.
     * 
     */
    public ObjectName(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Generates a new name based upon the prefix given in the constructor.
     * @return The new name.
     */
    public synchronized String getNextName() {
        // The increment and read happen under the same lock, so names from one instance never
        // repeat until the int wraps around.
        index++;
        return prefix+index;
    }

    /**
     * The counter starts at -1, so the first name is the prefix followed by 0, for example "obj0",
     * then "obj1".
     */
    private int index = -1;
    private String prefix;
}
