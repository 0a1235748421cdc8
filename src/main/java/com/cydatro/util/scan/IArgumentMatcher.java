package com.cydatro.util.scan;

/**
 * Matches a command-line argument to recognize its possible type.
 * For example, a ArgumentMatcher may recognize the following pattern:<br>
 * <code>-key=value</code><br>
 * and detect the key and value positions using specific pattern groups.
 * 
 * @see com.cydatro.util.scan.ArgumentMatcher for an implementation using regular expressions matching 
 */
public interface IArgumentMatcher {
  
  /**
   * Resets this ArgumentMatcher and tests whether it is suitable for an argument.
   * @param arg the argument to test.
   * @return true if it is compatible with the argument, or false if not.
   */
  public boolean resetAndCheckIsCompatible(String arg);
  
  /**
   * If the last call of resetAndCheckIsCompatible returned true,
   * gets the name of the argument.
   * 
   * @return the name in the last tested argument
   */
  public String getName();
  
  /**
   * If the last call of resetAndCheckIsCompatible returned true,
   * gets the value in the last tested argument or null if the last tested argument
   * should not have value or its value is missing.
   * 
   * @return the value in the last tested argument
   */
  public String getValue();
  
}
