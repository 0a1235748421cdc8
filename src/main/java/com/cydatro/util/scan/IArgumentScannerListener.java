package com.cydatro.util.scan;

/**
 * Listens to scan events.
 * 
 * @see com.cydatro.util.scan.ArgumentScanner
 */
public interface IArgumentScannerListener {
  
  /**
   * Method invoked once at the beginning of the parsing.
   * 
   * @param length the length of the arguments.
   */
  public void begin(int length) throws ScanException;
  
  /**
   * Method invoked when a constant is detected.
   * 
   * @param number the index of the constant in the arguments.
   * @param value the constant value of the argument.
   * @throws com.cydatro.util.scan.ScanException
   */
  public void onConstant(int number,String value) throws ScanException;
  
  /**
   * Method invoked when an attribute option is detected.
   * 
   * @param key the key of the attribute.
   * @throws com.cydatro.util.scan.ScanException
   */
  public void onAttribute(String key) throws ScanException;
  
  /**
   * Method invoked when a property is detected.
   * 
   * @param key the key of the property.
   * @param value the value of the property.
   * @throws com.cydatro.util.scan.ScanException
   */
  public void onProperty(String key,String value) throws ScanException;

  /**
   * Method invoked when a system property is detected.
   * 
   * @param key the key of the system property.
   * @param value the value of the system property.
   * @throws com.cydatro.util.scan.ScanException
   */
  public void onSystemProperty(String key,String value) throws ScanException;
  
  /**
   * Method called at the end of the parsing.
   * 
   * @throws com.cydatro.util.scan.ScanException
   */
  public void end() throws ScanException;
  
}
