package com.cydatro.util.scan.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The object to which the annotation is applied represents a command's attribute.
 * Attributes are declared by using the attribute indicator (generally '--').
 * Their values may be non unique.
 * This annotation can be applied on a method or a field.
 * If applied to a method, the accessor may be public or private but it must:
 * <ul>
 * <li>not be a constructor</li>
 * <li>not be static or abstract</li>
 * <li>accept at least one argument as simple type {@link String} (other arguments can be optional)</li>
 * </ul>
 * If applied to a field, it may be public or private but it must not be static.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
public @interface Att
{
    /**
     * Specify the name of the element. If the attribute is not specified then it takes the name of the object to which the annotation is
     * applied.
     */
    String name() default "";

    /**
     * Indicates whether or not name is private to the module. Default is false.
     */
    boolean isPrivate() default false;

    /**
     * Indicates whether or not name attribute's occurrence can only be unique. Default is true.
     */
    boolean isUnique() default true;

    /**
     * Indicates whether or not name is mandatory. Default is false.
     * This type of item may only occurs if the attribute is unique.
     */
    boolean isMandatory() default false;
}
