/*
 * Chains XMLMapping instances: getClass asks each one in array order and returns the first
 * non-null class, so earlier mappings win.
 */
package com.cydatro.hci;

/**
 * This object is a list of XMLMapping
 */
public class XMLMappingList implements XMLMapping
{
   /**
    * list of XMLMapping
    */
   private XMLMapping[] maps;

   public XMLMappingList(XMLMapping[] mappings)
   {
      this.maps = mappings;
   }

   @Override
   public Class<?> getClass(String nsUri, String tag, XMLAttributes atts)
   {
      for (XMLMapping element : this.maps)
      {
         final Class<?> clazz = element.getClass(nsUri, tag, atts);
         if (clazz != null) return clazz;
      }

      // Reached when every mapping returned null or the array is empty.
      return null;
   }
}
