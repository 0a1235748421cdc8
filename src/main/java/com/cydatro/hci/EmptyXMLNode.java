/*
 * Null-object node: every parsing callback is discarded and both marshal hooks write nothing, so
 * XMLOutputterWriter.marshal(tag, node) emits only an empty element such as <tag/>.
 */
package com.cydatro.hci;

public class EmptyXMLNode implements IXMLMarshallable
{

   /**
    * Does nothing
    */
   public void setAttributes(XMLAttributes atts)
   {
   }

   /**
    * Does nothing
    */
   public void addChild(String tagName, XMLMarshallable child)
   {
   }

   /**
    * Does nothing
    */
   public void addCharacterData(String cData)
   {
   }

   /**
    * Does nothing
    */
   public void marshal(XMLOutputter output)
   {
   }

   @Override
   public void marshalAttributes(XMLOutputter output)
   {
   }

   @Override
   public void marshalChildren(XMLOutputter output)
   {
   }
}
