package com.cydatro.util.scan.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The class to which the annotation is applied represents a valid command.
 * A command is declared by using the command indicator (generally '-').
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Command
{
    /**
     * Specify the name, required, of the element.
     */
    String name();

    /**
     * Indicates whether or not 'name' is private to the module. Default is false.
     */
    boolean isPrivate() default false;
}
