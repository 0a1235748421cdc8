package com.cydatro.util.scan;

/**
 * Exception thrown when problems are detected while scanning the program arguments.
 *
 */
public class ScanException extends Exception {

  /**
  * @serial
  */
  private static final long serialVersionUID = 5902953128784938769L;
  
  /**
   * A null cause makes getCause() return null.
   */
  public ScanException(String msg) {
    this(msg,null);
  }
  
  public ScanException(String msg,Throwable t) {
    super(msg,t);
  }
  
}
