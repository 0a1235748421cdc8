package com.cydatro.hci;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * Typed, read-only access to one element's attributes. The numeric and date getters return null
 * when the attribute is absent and throw XMLIllegalArgumentException when the text cannot be
 * converted. getBooleanValue returns false when the attribute is absent and accepts any text,
 * while getStrictBooleanValue accepts exactly 'true' or 'false'. The parser may reuse the same
 * instance for the next element, so anything kept after setAttributes returns must go through
 * freeze(). registerHandler returns the attribute value and files the handler under that value, so
 * the handler runs later, when the reference is resolved, not during the call.
 */
public interface XMLAttributes
{

    /**
     * Returns the string representation associated to the argument.
     *
     * @param attName the name of the attribute
     * @return the string attribute value
     */

    public String getValue(String attName);

    /**
     * Returns the Date representation associated to the argument.
     *
     * @param attName the key of the attribute
     * @return the Date attribute value or null if not defined
     * @throws XMLIllegalArgumentException if the conversion can't be made
     */

    public Date getDateValue(String attName);

    /**
     * Returns the BigDecimal representation associated to the argument.
     *
     * @param attName The key attribute
     * @return The BigDecimal attribute value or null if not defined
     * @throws XMLIllegalArgumentException if the conversion can't be made
     */

    public BigDecimal getDecimalValue(String attName);

    /**
     * Returns the boolean representation associated to the argument.
     * <p/>
     * This method is deprecated. It uses Boolean.valueOf(...) to do the conversion, so it is lax on the boolean
     * acceptable input (any value other than 'true', ignoring case, returns false, for instance "" or 'yes').
     * You should call getStrictBooleanValue instead.
     * </p>
     *
     * @param attName The key of the attribute
     * @return the boolean attribute value, false if not defined
     */

    @Deprecated
    public boolean getBooleanValue(String attName);

    /**
     * Returns the boolean representation associated to the argument.
     *
     * @param attName The key of the attribute
     * @return the boolean attribute value
     * @throws XMLIllegalArgumentException if the conversion can't be made (or if not null and neither 'true' nor
     *                                     'false')
     */

    public boolean getStrictBooleanValue(String attName);

    /**
     * Returns the Integer representation associated to the argument.
     *
     * @param attName The key of the attribute
     * @return the Integer attribute value or null if not defined
     * @throws XMLIllegalArgumentException if the conversion can't be made
     */

    public Integer getIntegerValue(String attName);

    /**
     * Returns the Long representation associated to the argument.
     *
     * @param attName The key of the attribute
     * @return the Long attribute value or null if not defined
     * @throws XMLIllegalArgumentException if the conversion can't be made
     */

    public Long getLongValue(String attName);

    /**
     * Returns the BigInteger representation associated to the argument.
     *
     * @param attName The key Attribute
     * @return The BigInteger attribute value or null if not defined
     * @throws XMLIllegalArgumentException if the conversion can't be made
     */

    public BigInteger getBigIntegerValue(String attName);

    /**
     * Returns the names of all there attributes.
     *
     * Returns a string array containing the names of all the attributes .
     *
     * @return the attributes names
     */

    public String[] getAttributesNames();

    /**
     * Indicates this object to register the <attName> attribute as a reference awaiting to be resolved.
     *
     * @param attName the name of the attribute to be registered
     * @param handler the handler that will be called when the reference is resolved
     * @return the value of the attribute, so that it can be used in a transient variable
     */

    public String registerHandler(String attName, ReferenceHandler handler);

    /**
     * Provide the version of the current {@link XMLAttributes} that can not be changed again. If the underlying
     * attributes cannot be changed, can be a 'this' return.<br/>
     * This method is useful, if someone wants to keep the {@link XMLAttributes} outside the XMLMarshallableHandler
     * whose keeps this object attributes and be sure the state of the attributes won't change afterwards (as
     * {@link XMLAttributes} instances can be reused in XMLMarshallableHandler).
     *
     * @return the version of the current {@link XMLAttributes} that can not be changed.
     */
    public XMLAttributes freeze();

}
