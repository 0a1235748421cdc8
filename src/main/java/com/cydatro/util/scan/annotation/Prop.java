package com.cydatro.util.scan.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The object to which the annotation is applied represents a command's property.
 * Properties are declared by using the property indicator (generally '-D').
 * Properties can be used by using the refkey.
 * Their values may be non unique.
 * This annotation can be applied on a method or a field.
 * If applied to a method, the accessor may be public or private but it must:
 * <ul>
 * <li>not be a constructor</li>
 * <li>not be static or abstract</li>
 * <li>accept at least 2 arguments as simple types {@link String}. The first represents the key, his value is the refkey, and the second is
 * the value.</li>
 * <li>other arguments may be optional</li>
 * </ul>
 * If applied to a field, it may be public or private but it must not be final or static.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
public @interface Prop
{
    /**
     * Specify the name of the element. If the attribute is not specified then it takes the name of the object to which the annotation is
     * applied.
     */
    public String name() default "";

    /**
     * Indicates whether or not the property values could be valid. Default is (.*), all values are valid.
     */
    public String regexp() default ".*";

    /**
     * Indicates whether or not name is private to the module. Default is false.
     */
    public boolean isPrivate() default false;

    /**
     * Indicates whether or not name attribute's occurrence can only be unique. Default is true.
     */
    public boolean isUnique() default true;

    /**
     * Indicates whether or not name is mandatory. Default is false.
     * This type of item may only occurs if the attribute is unique.
     */
    public boolean isMandatory() default false;

}
