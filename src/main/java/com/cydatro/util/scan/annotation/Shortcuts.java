package com.cydatro.util.scan.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The shortcuts to which the annotation is applied represents a shortcut to command.
 * Command's shortcuts are declared by a sequence of string.
 * There can be several shortcuts of a command.
 * This annotation must be applied to a class annotated with {@link Command}.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Shortcuts
{
    /**
     * Specify the shortcuts.
     */
    String[] values();

}
