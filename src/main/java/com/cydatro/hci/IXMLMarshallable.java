package com.cydatro.hci;

/**
 * Interface for all classes that provide a standard serialization of their states.
 * <p>
 * The difference between a XMLMarshallable and a IXMLMarshallable is the way of be marshalled.
 * XMLMarshallables need to be marshalled by receiving (attributes; children and characterData) and
 * then "delegate" the marshalling to each child.<br/>
 * When using a IXMLMarshallable, the parent will only mark them as forwarding attributes and be the
 * XMLBindingStrategy responsible of sending the attributes and children.
 * </p>
 */
public interface IXMLMarshallable extends XMLMarshallable
{
   /**
    * XMLMarshallable Method to forbid its use as is is automatically called by readers.
    */
   @Deprecated
   void marshal(XMLOutputter output);

   /**
    * Marshal the attributes of this {@link IXMLMarshallable}
    * 
    * @param output
    */
   void marshalAttributes(XMLOutputter output);

   /**
    * Marshal the children of this {@link IXMLMarshallable}
    * 
    * @param output
    */
   void marshalChildren(XMLOutputter output);
}
