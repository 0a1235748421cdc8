package com.cydatro.hci;

import com.cydatro.util.Utilities;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.Hashtable;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * This class encapsulates an Attributes object.
 */

public class XMLAttributesImpl implements XMLAttributes
{

   /**
    * The live SAX attributes. When this is null, the instance is backed by attributesMap instead,
    * which is the frozen form.
    */
   private Attributes atts;

   private Hashtable<String, String> attributesMap;

   private ReferenceResolver resolver;

   /**
    * Create a new XMLAttributesImpl object from a List of Attributes and the resolver.
    * 
    * @param attributes The attributes to be wrapped.
    * @param resolver The reference resolver.
    */
   public XMLAttributesImpl(Attributes attributes, ReferenceResolver resolver)
   {
      // Only stores the reference; the SAX Attributes object is not copied, so its contents change
      // once the parser moves to the next element.
      this.reset(attributes, resolver);
   }

   /**
    * Returns the string representation associated to the argument.
    * 
    * @param attName The key of the attribute
    * @return The string attribute value
    */

   @Override
   public String getValue(String attName)
   {
      // Frozen instances answer from the map, keyed by local name, or by qualified name when no
      // local name was given.
      if (atts == null){
         return attributesMap.get(attName);
      }
      return atts.getValue(attName);
   }

   /**
    * Returns the BigDecimal representation associated to the argument.
    * 
    * @param attName The key attribute
    * @return The BigDecimal attribute value or null if not defined
    * @throws XMLIllegalArgumentException if the conversion can't be made
    */

   @Override
   public BigDecimal getDecimalValue(String attName)
   {
      String value = getValue(attName);
      // Null and empty both mean not defined here. The text is trimmed before parsing, so " 1.50 "
      // gives 1.50.
      if (value == null || value.length() == 0){
         return null;
      }
      try
      {
         return new BigDecimal(value.trim());
      }
      catch (NumberFormatException e)
      {
         throw new XMLIllegalArgumentException(attName, value, "BigDecimal");
      }
   }

   /**
    * Returns the Date representation associated to the argument.
    * 
    * @param attName the key of the attribute
    * @return the Date attribute value or null if not defined
    * @throws XMLIllegalArgumentException if the conversion can't be made
    */

   @Override
   public Date getDateValue(String attName)
   {
      final String value = getValue(attName);
      // Any runtime failure of the date parser is reported as an illegal value for this attribute.
      if (Utilities.isEmpty(value)){
         return null;
      }
      try
      {
         return XMLUtils.parseAndValidateDate(value);
      }
      catch (RuntimeException e)
      {
         throw new XMLIllegalArgumentException(attName, value, "Date");
      }
   }

   /**
    * Returns the boolean representation associated to the argument.
    * <p/>
    * This method is deprecated. Uses Boolean.valueOf(...) to do the conversion
    * so it is lax on the boolean acceptable input (any value other than 'true', ignoring case, returns false, for
    * instance "" or 'yes'). You should call getStrictBooleanValue instead.
    * </p>
    * 
    * @param attName The key of the attribute
    * @return The boolean attribute value, false if not defined
    */
   @Override
   @Deprecated
   public boolean getBooleanValue(String attName)
   {
      final String value = getValue(attName);
      // Only a missing attribute defaults to false. 'TRUE' and ' true ' give true, and any other
      // text gives false.
      if (value == null) return false; // Default value
      return Boolean.valueOf(value.trim()).booleanValue();
   }

   /**
    * Returns the boolean representation associated to the argument.
    * 
    * @param attName The key of the attribute
    * @return the boolean attribute value
    * @throws XMLIllegalArgumentException if the conversion can't be made (or if not null and neither 'true' nor
    *            'false')
    */
   @Override
   public boolean getStrictBooleanValue(String attName)
   {
      final String value = getValue(attName);
      // Case-sensitive and untrimmed: 'True' and ' true' throw, and so does a missing attribute.
      if (value == null || ! ("true".equals(value) || "false".equals(value)))
         throw new XMLIllegalArgumentException(attName, value, "Boolean");
      return Boolean.valueOf(value);
   }

   /**
    * Returns the Integer representation associated to the argument.
    * 
    * @param attName The key of the attribute
    * @return the Integer attribute value or null if not defined
    * @throws XMLIllegalArgumentException if the conversion can't be made
    */

   @Override
   public Integer getIntegerValue(String attName)
   {
      final String value = getValue(attName);
      // Only null means not defined. An empty or blank value is trimmed, then fails to parse and
      // throws, as in the Long and BigInteger getters.
      if (value == null) return null;
      try
      {
         return Integer.valueOf(value.trim());
      }
      catch (NumberFormatException e)
      {
         throw new XMLIllegalArgumentException(attName, value, "Integer");
      }
   }

   /**
    * Returns the Long representation associated to the argument.
    * 
    * @param attName The key of the attribute
    * @return the Long attribute value or null if not defined
    * @throws XMLIllegalArgumentException if the conversion can't be made
    */

   @Override
   public Long getLongValue(String attName)
   {
      final String value = getValue(attName);
      if (value == null) return null;
      try
      {
         return Long.valueOf(value.trim());
      }
      catch (NumberFormatException e)
      {
         throw new XMLIllegalArgumentException(attName, value, "Long");
      }
   }

   /**
    * Returns the BigInteger representation associated to the argument.
    * 
    * @param attName The key Attribute
    * @return The BigInteger attribute value or null if not defined
    * @throws XMLIllegalArgumentException if the conversion can't be made
    */

   @Override
   public BigInteger getBigIntegerValue(String attName)
   {
      final String value = getValue(attName);
      if (value == null) return null;
      try
      {
         return new BigInteger(value.trim());
      }
      catch (NumberFormatException e)
      {
         throw new XMLIllegalArgumentException(attName, value, "BigInteger");
      }
   }

   /**
    * Returns a string array containing the names of all the attributes.
    * 
    * @return the array
    */

   @Override
   public String[] getAttributesNames()
   {
      if (atts == null){
         // The key set of a Hashtable has no fixed order.
         Set<String> s = attributesMap.keySet();
         return s.toArray(new String[0]);
      }
      String[] result = new String[atts.getLength()];
      for (int i = 0; i < atts.getLength(); i++){
         result[i] = atts.getLocalName(i);
         // Falls back to the qualified name when the parser reported no local name.
         if (Utilities.isEmpty(result[i])){
            result[i] = atts.getQName(i);
         }
      }
      return result;
   }

   /**
    * Indicates the object to register the <attName> attribute as a reference awaiting to be resolved.
    * 
    * @param attName the name of the attribute to be registered
    * @param handler the handler to register
    * @return the value of the attribute, so that it can be used in a transient variable
    */

   @Override
   public String registerHandler(String attName, ReferenceHandler handler)
   {
      // A missing or empty value registers nothing but is still returned.
      String idName = getValue(attName);
      this.resolver.registerHandler(idName, handler);
      return idName;
   }

   @Override
   public XMLAttributes freeze()
   {
      // Already backed by a map: the map is cloned so that later changes to this map do not reach
      // the frozen copy.
      if (this.atts == null){
         return new XMLAttributesImpl((Hashtable<String, String>)this.attributesMap.clone());
      }
      // Copies each attribute into a new map, keyed the same way getAttributesNames names them, so
      // the result no longer reads the parser's reused Attributes.
      final Hashtable<String, String> map = new Hashtable<>(this.atts.getLength() * 2);
      for (int i = 0; i < this.atts.getLength(); i++){
         String attName = this.atts.getLocalName(i);
         if (attName == null || attName.length() == 0){
            attName = this.atts.getQName(i);
         }
         // When two attributes share a local name, the later one wins.
         map.put(attName, this.atts.getValue(i));
      }
      return new XMLAttributesImpl(map);
   }

   /**
    * WARNING : the map is used as is, not copied
    */
   public XMLAttributesImpl(final Hashtable<String, String> map)
   {
      super();
      // resolver stays null in this form.
      this.attributesMap = map;
   }

   /**
    * Reset the Wrapper for a new Attributes object.
    * 
    * @param attributes The wrapped attributes.
    * @param resolver The reference resolver.
    */
   public void reset(Attributes attributes, ReferenceResolver resolver)
   {
      // Lets one wrapper serve element after element. Any reference to it kept from earlier then
      // reads the new attributes, which is why holders must call freeze().
      this.atts = attributes;
      this.resolver = resolver;
   }

}
