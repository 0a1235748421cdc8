package com.cydatro.hci;

/**
 * <p/>
 * This special exception is only useful when treating tag in an IXMLMarshallableHandler, an reported so that it is
 * clear that the tag is ignored and not simply a tag whose attributes and children are not treated in the IXML<b/>
 * <b/>
 * <b>This exception should be ignored and not thrown to caller.</b>
 */
public class IgnorableTagException extends RuntimeException
{

}
