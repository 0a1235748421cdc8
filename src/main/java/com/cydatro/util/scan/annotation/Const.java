package com.cydatro.util.scan.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The object to which the annotation is applied represents a command's constant.
 * Constants are positioned in the command line, after all properties, attributes and refs.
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
public @interface Const
{
    /**
     * If applied to position attribute, this constant values means that the constant is placed after all declared constants. Used only if a
     * non unique constant is declared.
     */
    public static final int LAST_ONE = -1;

    /**
     * Specify the name of the element. If this attribute is left unspecified then the name of the object to which the annotation is applied
     * is used.
     */
    String name() default "";

    /**
     * Specify regular expression that the constant value must be conform to. By default, no check is performed.
     */
    String regexp() default ".*";

    /**
     * Specify the position of the element. This position takes into account non mandatory, non unique constants.
     */
    int position() default 0;

    /**
     * Indicates whether or not name is private to the module. Default is false.
     */
    boolean isPrivate() default false;

    /**
     * Indicates whether or not the constant occurrence can only be unique. Default is true.
     */
    boolean isUnique() default true;

    /**
     * Indicates whether or not constant is mandatory. Default is false.
     */
    boolean isMandatory() default false;

}
