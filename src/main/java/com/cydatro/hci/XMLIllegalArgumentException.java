/*
 * Holds the attribute name, its text and the expected type of a failed conversion, and builds the
 * message only when it is read, so a tag set afterwards still shows in it.
 */
package com.cydatro.hci;

/**
 * This exception is thrown when the text of an attribute can't be converted to the expected type.
 * <p/>
 * The message names the attribute, its value, the expected type and, once it is set, the tag.
 */
public class XMLIllegalArgumentException extends IllegalArgumentException
{

    private static final long serialVersionUID = 1L;

    private String attName;
    private String value;
    private String typeName;
    private String tagName;

    public XMLIllegalArgumentException(String attName, String value, String typeName)
    {
        this.attName = attName;
        this.value = value;
        this.typeName = typeName;
    }

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    public String getMessage()
    {
        // The tag clause is left out while tagName is still null.
        return "Attribute '" + attName + "' with value '" + value + "' is not a valid " + typeName
               + (tagName == null ? "" : " in tag '" + tagName + "'");
    }

}
