package com.cydatro.util.scan;

/**
 * Exception thrown when the Java declaration of the program arguments is wrong and thus cannot be used.
 */
public class IllegalArgumentsDeclarationException extends Exception {

  private static final long serialVersionUID = -8004651572834832801L;

  public IllegalArgumentsDeclarationException(String msg) {
    // A null cause makes getCause() return null.
    this(msg,null);
  }
  
  public IllegalArgumentsDeclarationException(String msg,Throwable cause) {
    super(msg,cause);
  }
  
}
