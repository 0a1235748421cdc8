/*
 * Checked exception naming an unrecognised tag; getUnknownTag and getOperandReference both return
 * it.
 */
package com.cydatro.hci;

/**
 * This exception is thrown when an unknow tag is found.
 */

public class UnknownTagException extends Exception 
{ 

    private String tag; 

    public UnknownTagException() 
    { 
        super(); 
    } 

    public UnknownTagException(String s) 
    { 
        super("Unknown tag: " + s); 
        tag = s; 
    } 

    public String getUnknownTag() 
    { 
        return tag; 
    }
    
    public String getOperandReference() 
    { 
        return tag; 
    }  
    
    /**
     * Replaces the 'Unknown tag: ' text given to super and prints null when the no-argument
     * constructor was used.
     */
    public String getMessage()
    {
        return("UnknownTagException: " + tag);
    }

}
