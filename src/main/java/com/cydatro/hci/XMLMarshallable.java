package com.cydatro.hci;

/**
 * Interface for all classes that provide a standard serialization of their states.
 */

public interface XMLMarshallable
{

   /**
    * Set the attributes of the node. Attributes are set before any child.<br/>
    * Implementation of this method <b>must</b> create a copy of the attributes object if it needs to keep some values
    * out of the setAttributes(XMLAttributes) method scope.<br/>
    * As {@link XMLAttributes} instance is reused between node, any reference to it is also likely to be altered during
    * the next node parsing.
    * 
    * @param attributes The list of attributes
    */

   public void setAttributes(XMLAttributes attributes);

   /**
    * Add a child to the node
    * 
    * @param tagName The child name (may be used by some marshallable to distinguish children from another)
    * @param v The child
    */

   public void addChild(String tagName, XMLMarshallable v);

   /**
    * Add character data (mixed content) to the node
    * 
    * @param s the character data
    */

   public void addCharacterData(String s);

   /**
    * Produce the serialized representation of the node.
    * 
    * @param outputter The <code>XMLOutputter</code> to which the representation of the node should be written in.
    */

   public void marshal(XMLOutputter outputter);

}
