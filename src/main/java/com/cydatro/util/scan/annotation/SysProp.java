package com.cydatro.util.scan.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The object to which the annotation is applied represents a command's system property.
 * System properties are declared by using the system property indicator (generally '-D').
 * Properties can be used by using the refkey.
 * Their values may be non unique.
 * This annotation is meant to be used as a member of {@link SysProps}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SysProp
{
    /**
     * Specify the name of the element.
     */
    public String name();

    /**
     * Indicates whether or not the system property values could be valid. Default is (.*), all values are valid.
     */
    public String regexp() default ".*";

    /**
     * Indicates whether or not the system property is private to the module. Default is false.
     */
    public boolean isPrivate() default false;

    /**
     * Indicates whether or not the property occurrence can only be unique. Default is true.
     */
    public boolean isUnique() default true;

    /**
     * Indicates whether or not the property is mandatory. Default is false.
     */
    public boolean isMandatory() default false;

}
