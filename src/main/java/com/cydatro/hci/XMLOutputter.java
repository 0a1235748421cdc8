package com.cydatro.hci;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * A XMLOutputter represents a stream to which a <code>XMLMarshallable</code> can produce its representation.<br/>
 * <b>IMPORTANT</b> : A XMLOutputter is <b>not thread safe</b> and the same instance must <b>NEVER</b> be used
 * concurrently.
 */

public interface XMLOutputter
{

    /**
     * Add a start tag
     * <i>MUST</I> be followed by a call of endTag()
     *
     * @param tag The tag value to be added
     */

    public void startTag(java.lang.String tag);

    /**
     * Add an attribute to the current tag
     * This method <i>MUST</i> be called before the call of the method addCharacterData(String).
     *
     * @param key The attribute key
     * @param s The attribute string value
     */

    public void addAttribute(java.lang.String key, java.lang.String s);

    /**
     * Add a BigDecimal attribute to the current tag
     * This method <i>MUST</i> be called before the call of the method addCharacterData(String).
     *
     * @param key the attribute key
     * @param value the attribute value
     */

    public void addDecimalAttribute(java.lang.String key, java.math.BigDecimal value);

    /**
     * Add a Date attribute to the current tag
     * This method <i>MUST</i> be called before the call of the method addCharacterData(String).
     *
     * @param key the attribute key
     * @param date the attribute value
     */

    public void addDateAttribute(String key, Date date);

   /**
    * Add a dateTime attribute to the current tag This method <i>MUST</i> be called before the call of the method
    * addCharacterData(String).
    * 
    * @param key the attribute key
    * @param date the attribute date
    */
   public void addDateTimeAttribute(String key, Date date);

    /**
     * Add a boolean attribute to the current tag
     * This method <i>MUST</i> be called before the call of the method addCharacterData(String).
     *
     * @param key the attribute key
     * @param b the attribute value
     */

    public void addBooleanAttribute(java.lang.String key, boolean b);

    /**
     * Add an integer attribute to the current tag
     * This method <i>MUST</i> be called before the call of the method addCharacterData(String).
     * @param key the attribute key
     * @param value the attribute value
     */
    public void addIntegerAttribute(java.lang.String key, java.lang.Integer value);

    /**
     * Add a long attribute to the current tag
     * This method <i>MUST</i> be called before the call of the method addCharacterData(String).
     * @param key the attribute key
     * @param value the attribute value
     */
    public void addLongAttribute(java.lang.String key, java.lang.Long value);

    /**
     * Add an biginteger attribute to the current tag
     * @param key
     * @param value
     */
    public void addBigIntegerAttribute(java.lang.String key, java.math.BigInteger value);

    /**
     * Add character data
     *
     * @param s The string value to be added
     */

    public void addCharacterData(java.lang.String s);

    /**
     * Add an end tag
     * <i>MUST</I> be preceded by a call of startTag()
     *
     * @param tag The tag value to be added
     */

    public void endTag(java.lang.String tag);

    /**
     * Marshall an instance of IXMLMarshallable.
     * @param tag The name of the tag.
     * @param value The object to marshall.
     * @see com.cydatro.hci.IXMLMarshallable
     */
    public void marshal(String tag, IXMLMarshallable value);

}
