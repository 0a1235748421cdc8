package com.cydatro.hci;

/**
 * Callback stored per id in a ReferenceResolver and run by setReference for that id.
 */
public interface ReferenceHandler
{
   /**
    * This method will be called when the reference is resolved. When setValue is called, the reference must be
    * replaced by the value.
    * 
    * @param value value to be set.
    */
   public void setValue(String value);
}
