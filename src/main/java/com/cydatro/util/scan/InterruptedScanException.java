/*
 * Marks a scan that must stop. Being a ScanException subtype, it is wrapped, not rethrown
 * unchanged, when thrown from a setter during DefaultArgumentScanner.scan.
 */
package com.cydatro.util.scan;

/**
 * The scanner must be stopped.
 *
 */
public class InterruptedScanException extends ScanException {

  /**
  * @serial
  */
  private static final long serialVersionUID = 6938475902304066290L;
  
  public InterruptedScanException(String msg) {
    this(msg,null);
  }
  
  public InterruptedScanException(String msg,Throwable t) {
    super(msg,t);
  }
  
}
