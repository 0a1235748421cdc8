/*
 * Wraps one compiled pattern and keeps the Matcher of the last argument tested, so getName and
 * getValue read the groups of whichever argument resetAndCheckIsCompatible saw last. A group of -1
 * returns null without touching the matcher. Reading a real group before any check, or after a
 * failed match, throws.
 */
package com.cydatro.util.scan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches a command-line argument with a regular expression.
 * The name and the value of the argument are the given groups of the pattern:
 * group 0 is the whole argument, and -1 means that there is no such group.
 */
public class ArgumentMatcher implements IArgumentMatcher {

  /**
   * @param pattern the regular expression that the whole argument must match.
   * @param nameGroup the group of the name, or -1.
   * @param valueGroup the group of the value, or -1.
   */
  public ArgumentMatcher(String pattern,int nameGroup,int valueGroup) {
    super();
    this.pattern = Pattern.compile(pattern);
    this.nameGroup = nameGroup;
    this.valueGroup = valueGroup;
  }

  public boolean resetAndCheckIsCompatible(String arg) {
    this.matcher = this.pattern.matcher(arg);
    // matches needs the whole argument to fit, not just a prefix: -(\w+) accepts -v but not -v=1.
    return this.matcher.matches();
  }

  public String getName() {
    return (nameGroup < 0) ? null : this.matcher.group(nameGroup);
  }

  public String getValue() {
    return (valueGroup < 0) ? null : this.matcher.group(valueGroup);
  }

  private final Pattern pattern;

  private final int nameGroup;

  private final int valueGroup;

  private Matcher matcher;

}
