/*
 * Generic tree node that records what a parser hands it and writes it back out. It keeps a tag,
 * attributes, the last character data and its children. marshal writes the start tag, then the
 * attributes in getAttributesNames order, then the data, then each child in insertion order, then
 * the end tag.
 */
package com.cydatro.hci;

import java.util.Vector;

public class XMLNode implements XMLMarshallable{

	private XMLAttributes attributes = null;
    private String data = null;
    private Vector<XMLMarshallable> xmlChildren = new Vector<XMLMarshallable>();
    private String tag = null;

    public XMLNode(){
    }

    public String getTag(){
        return tag;
    }

    public void setTag(String tagName){
        tag = tagName;
    }

    /**
     * freeze keeps a snapshot, because the parser's XMLAttributes instance is reused for later
     * elements.
     */
    public void setAttributes(XMLAttributes atts){
        this.attributes = atts.freeze();
    }

    /**
     * Stores the reference as given, so later changes to that object show up in marshal output.
     */
    public void setAttributesWithoutFreeze(XMLAttributes atts){
        this.attributes = atts;
    }

    public XMLAttributes getAttributes(){
        return attributes;
    }

    /**
     * Replaces rather than appends, so only the last chunk of character data is kept.
     */
    public void addCharacterData(String s){
        data = s;
    }

    public String getCharacterData(){
        return data;
    }

    public XMLMarshallable getChild(){
        if (xmlChildren != null && !xmlChildren.isEmpty()){
            return xmlChildren.elementAt(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the live vector, so changes made through it change what marshal writes.
     */
    public Vector<XMLMarshallable> getChildren(){
        return xmlChildren;
    }

    /**
     * tagName is not stored; only the child object is kept, in insertion order.
     */
    public void addChild(String tagName, XMLMarshallable v){
        xmlChildren.addElement(v);
    }

    public void marshal(XMLOutputter out){
        out.startTag(tag);
        if (attributes != null){
            String[] attributesNames = attributes.getAttributesNames();
            for (String attributeName : attributesNames) {
                out.addAttribute(attributeName,attributes.getValue(attributeName));
            }
        }
        if (data != null){
            out.addCharacterData(data);
        }
        for (int i = 0; i < xmlChildren.size(); i++){
            xmlChildren.elementAt(i).marshal(out);
        }
        out.endTag(tag);
    }
}
