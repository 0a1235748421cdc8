/*
 * Drives one pass over the arguments: begin with their count, one callback per argument, then end.
 * Each test resets the matcher it uses, and the constant counter is local to the call, so a
 * scanner can run again on new arguments.
 */
package com.cydatro.util.scan;

/**
 * Scans the program arguments and reports each one to a listener.<br>
 * <br>
 * Each argument is tested by the matchers in this order, and the first that accepts it decides the event:
 * <ol>
 * <li>a system property, for example <code>-Dkey=value</code>: {@link IArgumentScannerListener#onSystemProperty};</li>
 * <li>a property, for example <code>-key=value</code>: {@link IArgumentScannerListener#onProperty};</li>
 * <li>an attribute, for example <code>-key</code>: {@link IArgumentScannerListener#onAttribute};</li>
 * <li>a constant, any other value: {@link IArgumentScannerListener#onConstant}, numbered from 0 among the constants.</li>
 * </ol>
 * An argument that no matcher accepts aborts the scan.
 */
public class ArgumentScanner {

  public ArgumentScanner(IArgumentMatcher systemPropertyMatcher,
                         IArgumentMatcher propertyMatcher,
                         IArgumentMatcher attributeMatcher,
                         IArgumentMatcher constantMatcher) {
    super();
    this.systemPropertyMatcher = systemPropertyMatcher;
    this.propertyMatcher = propertyMatcher;
    this.attributeMatcher = attributeMatcher;
    this.constantMatcher = constantMatcher;
  }

  /**
   * Parses the arguments.
   * 
   * @param args the arguments to parse.
   * @param listener the listener of the scan events.
   * @throws ScanException if an argument is not recognized, or if the listener aborts the scan.
   */
  public void parseArguments(String[] args,IArgumentScannerListener listener) throws ScanException {
    listener.begin(args.length);
    int constantCount = 0;
    for (String arg:args) {
      // An argument that several matchers would accept goes to the first one in this chain, so the
      // order here decides overlaps.
      if (systemPropertyMatcher.resetAndCheckIsCompatible(arg)) {
        listener.onSystemProperty(systemPropertyMatcher.getName(), systemPropertyMatcher.getValue());
      } else if (propertyMatcher.resetAndCheckIsCompatible(arg)) {
        listener.onProperty(propertyMatcher.getName(), propertyMatcher.getValue());
      } else if (attributeMatcher.resetAndCheckIsCompatible(arg)) {
        listener.onAttribute(attributeMatcher.getName());
      } else if (constantMatcher.resetAndCheckIsCompatible(arg)) {
        // Only arguments taken as constants advance the counter: if -x is taken as an attribute,
        // a, -x, b give constants 0 and 1.
        listener.onConstant(constantCount++, constantMatcher.getValue());
      } else {
        // The scan stops at the first unrecognized argument, so end is never called and callbacks
        // already made stay made.
        throw new ScanException("Unrecognized argument '"+arg+"'");
      }
    }
    listener.end();
  }

  private final IArgumentMatcher systemPropertyMatcher;

  private final IArgumentMatcher propertyMatcher;

  private final IArgumentMatcher attributeMatcher;

  private final IArgumentMatcher constantMatcher;

}
