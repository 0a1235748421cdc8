package com.cydatro.util.scan.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The sysProps to which the annotation is applied represents a list of command's system properties.
 * System properties are declared by using the system property indicator (generally '-D').
 * Properties can be used by using the refkey.
 * Their values may be non unique.
 * This annotation must be applied to a class.
 * 
 * @see SysProp
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SysProps
{
    /**
     * Each entry declares one system property. SysProp.name has no default, so every entry must
     * set it.
     */
    SysProp[] values();
}
