package com.cydatro.util.scan;

/**
 * A synopsis builder listener is notified by a synopsis builder about the parsed arguments of a class.
 * 
 * @see com.cydatro.util.scan.SynopsisBuilder
 */
public interface ISynopsisBuilderListener {

  /**
   * Called at the beginning of the parse.
   */
  public void begin();
  
  /**
   * Called when an attribute is reached.
   * 
   * @param name the attribute name without <code>-</code> prefix.
   * @param isUnique true if it is a unique attribute.
   * @param isMandatory true if it is a mandatory attribute.
   */
  public void onAttribute(String name,boolean isUnique, boolean isMandatory);
  
  /**
   * Called when a property is reached.
   * 
   * @param name the property name.
   * @param isUnique true if it is a unique property.
   * @param isMandatory true if it is a mandatory property.
   */
  public void onProperty(String name, boolean isUnique, boolean isMandatory);
  
  /**
   * Called when a system property is reached.
   * 
   * @param name the system property name.
   * @param isUnique true if it is a unique system property.
   * @param isMandatory true if it is a mandatory system property.
   */
  public void onSystemProperty(String name, boolean isUnique, boolean isMandatory);
  
  /**
   * Called when a constant is reached.
   * 
   * @param name the constant name.
   * @param number the index of the constant.
   * @param isUnique true if it is a unique constant.
   * @param isMandatory true if it is a mandatory constant.
   */
  public void onConstant(String name, int number, boolean isUnique, boolean isMandatory);
  
  /**
   * Called when the command construction is reached.
   * 
   * @param command the command.
   * @param shortcuts the command shortcuts.
   */
  public void onCommand(String command,String[] shortcuts);
  
  /**
   * Called at the end of the parse.
   */
  public void end();
  
}
