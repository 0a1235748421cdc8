package com.cydatro.hci;

/**
 * Classes implementing this interface can be exported to XMLMarshallable classes.
 * 
 * @param <T>
 */
public interface IExportable<T extends XMLMarshallable>
{
   /**
    * Export the current object as instance of XMLMarshallable
    */
   public T export();
}
