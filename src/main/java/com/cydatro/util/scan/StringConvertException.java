package com.cydatro.util.scan;

/**
 * Exception thrown when problems are detected while converting a String to an expected object.
 */
public class StringConvertException extends Exception {

  /**
   * The input that failed to convert, kept for error messages. It is null when the input itself
   * was null.
   */
  private String value;

  public StringConvertException(String message,String value) {
    super(message);
    this.value = value;
  }
  
  public StringConvertException(String message,String value,Throwable t) {
    super(message,t);
    this.value = value;
  }
  
  public String getValue() {
    return value;
  }

  /**
  * @serial
  */
  private static final long serialVersionUID = 2787394216944078843L;

}
