/*
 * Checks the running JVM's "java.specification.version" property against a required version; the
 * static flag set by setNoCheck widens both isCompatible and getRequiredJavaVersion to also accept
 * the next version.
 */
package com.cydatro.util;

public class JavaVersion {

    public static boolean isCompatible() {
        if ( noCheck ) {
            return REQUIRED_VERSION.equals(getJavaVersion()) || NEXT_VERSION.equals(getJavaVersion());
        }
        return REQUIRED_VERSION.equals(getJavaVersion());
    }

    public static String getJavaVersion() {
        return System.getProperty("java.specification.version");
    }

    public static String getRequiredJavaVersion() {
        if ( noCheck ) {
            return REQUIRED_VERSION + " / " +NEXT_VERSION; 
        }
        return  REQUIRED_VERSION;
    }
    
    public static void setNoCheck(boolean nocheck) {
        noCheck = nocheck;
    }
    
    final private static String REQUIRED_VERSION = "1.6";

    final private static String NEXT_VERSION = "1.7";

    /**
     * Defaults to false, so only an exact match with the required version passes until
     * setNoCheck(true) is called.
     */
    private static boolean noCheck = false;
    
}
