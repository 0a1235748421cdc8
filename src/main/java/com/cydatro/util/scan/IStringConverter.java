package com.cydatro.util.scan;

/**
 * A StringConverter is able to convert a String to an object of the expected class.
 */
public interface IStringConverter<T> {
  
  /**
   * Gets the expected class of the converted object. 
   */
  public Class<? extends T> getExpectedClass(); 
  
  /**
   * Converts the <code>s</code> String to an object of the given class.
   * 
   * @throws StringConvertException if the conversion fails.
   */
  public T convert(String s,Class<? extends T> clazz) throws StringConvertException;

}
