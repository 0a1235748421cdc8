/*
 * Fills an object's annotated members from command-line arguments. scan binds a fresh listener to
 * the object and hands it, with four regex matchers, to ArgumentScanner.parseArguments, which
 * calls the listener back for each recognised argument. For each value, the listener checks the
 * annotation's regexp and converts it with the first fitting entry of the static converter list.
 * It then writes the value through the setter or field and records the option; system properties
 * go to System.setProperty instead. end() then enforces mandatory members, and the
 * ignoreUnknownArgument flag decides whether unmatched arguments are skipped or raise
 * ScanException.
 */
package com.cydatro.util.scan;

import com.cydatro.util.Utilities;
import com.cydatro.util.scan.annotation.SysProp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Scans the program arguments and applies them to the annotated members of an object.<br>
 * <br>
 * In addition to the specified configuration, this scanner accepts
 * the standard JVM system property syntax, for example -Dkey=value.<br><br>
 * <br>
 * See the API documentation of {@link ArgumentScanner} for
 * details about the arguments recognized.
 * <br><br>
 * Example:
 * <pre>
 *     MyArgsOptions myArgs = new MyArgsOptions();
 *     
 *     //the scanner will be aborted if an unknown argument is found.
 *     myArgs = new DefaultArgumentScanner().scan(args, myArgs);
 * </pre>
 */
public class DefaultArgumentScanner {

  
  
  /* *****************************************************************
   * 
   *  PRE CONFIGURED SCAN METHOD
   * 
   * *****************************************************************/

  /**
   * Scan method that initializes obj from the args argument 
   * @param args the main args to scan
   * @param obj the java object to initialize
   * @return obj
   * @throws ScanException
   */
  public <T> T scan(String[] args,T obj) throws ScanException {

    // A new listener per call, so the duplicate and mandatory bookkeeping in its record list
    // starts empty on every scan.
    final InternalArgumentScannerListener listener = new InternalArgumentScannerListener(obj,ignoreUnknownArgument);    
    // An argument such as -Dkey=value also matches the property pattern (as a name 'Dkey'), so
    // which matcher claims it decides whether it becomes a JVM system property or a property named
    // 'Dkey'.
    final ArgumentScanner argScanner = new ArgumentScanner(
        new ArgumentMatcher(DEFAULT_SYSTEM_PROPERTY_PATTERN, DEFAULT_SYSTEM_PROPERTY_GROUPS[0], DEFAULT_SYSTEM_PROPERTY_GROUPS[1]),
        new ArgumentMatcher(DEFAULT_PROPERTY_PATTERN, DEFAULT_PROPERTY_GROUPS[0], DEFAULT_PROPERTY_GROUPS[1]),
        new ArgumentMatcher(DEFAULT_ATTRIBUTE_PATTERN, DEFAULT_ATTRIBUTE_GROUPS[0],DEFAULT_ATTRIBUTE_GROUPS[1]),
        new ArgumentMatcher(DEFAULT_CONSTANT_PATTERN, DEFAULT_CONSTANT_GROUPS[0],DEFAULT_CONSTANT_GROUPS[1])  
    );

    // Values are written into obj as each argument arrives and mandatory checks run only in end(),
    // so when a ScanException propagates obj may already be partly filled.
    argScanner.parseArguments(args, listener);

    // The same instance passed in, modified in place.
    return obj;
  }
  
  
  
  /* *****************************************************************
   * 
   *  REGEXP ARGUMENT SYNTAX
   * 
   * *****************************************************************/
  
  final static String  DEFAULT_SYSTEM_PROPERTY_PATTERN = "^-D([^=]+)=(.*)$";
  /**
   * Name comes from group 1 and value from group 2: -Dfoo=bar gives 'foo' and 'bar'. The name
   * needs at least one character and stops at the first '=', so -Da=b=c gives name 'a' and value
   * 'b=c'.
   */
  final static int[]   DEFAULT_SYSTEM_PROPERTY_GROUPS = new int[]{1,2};

  /**
   * Unlike the system-property pattern, the name may be empty, so '-=x' matches with name ''. The
   * value may also be empty: -k= gives value ''.
   */
  final static String  DEFAULT_PROPERTY_PATTERN = "^-([^=]*)=(.*)$";
  final static int[]   DEFAULT_PROPERTY_GROUPS = new int[]{1,2};

  /**
   * A dash with no '=' anywhere, e.g. -verbose gives 'verbose'; a lone '-' matches with an empty
   * name.
   */
  final static String  DEFAULT_ATTRIBUTE_PATTERN = "^-([^=]*)$";
  final static int[]   DEFAULT_ATTRIBUTE_GROUPS = new int[]{1,-1};

  /**
   * Any argument not starting with '-' and at least one character long; group 0 is the whole text,
   * so 'input.txt' is the value itself. An empty argument matches none of the four patterns.
   */
  final static String  DEFAULT_CONSTANT_PATTERN = "^[^-].*+";
  final static int[]   DEFAULT_CONSTANT_GROUPS = new int[]{-1,0};




  /* *****************************************************************
   * 
   * 
   *  INTERNAL IMPLEMENTATION : LISTENER
   * 
   * 
   * *****************************************************************/




  /**
   * This class is the policy of the arguments scanner.
   * It is the ScannerListener associated with the arguments scanner. 
   * 
   */
  private final static class InternalArgumentScannerListener implements IArgumentScannerListener{


    /**
     * Option declarations are read from the runtime class of obj, not from the static type at the
     * call site.
     */
    public InternalArgumentScannerListener(Object obj,boolean ignoreUnknownArgument) {
      super();
      this.obj = obj;
      this.annotationMap = new ArgumentMap(obj.getClass());
      this.recordList = new ArrayList<Object>();
      this.ignoreUnknownArgument = ignoreUnknownArgument;
    }

    /**
     * The argument count is not used.
     */
    public void begin(int argCount) {}

    /**
     * Runs after all arguments are consumed. It checks mandatory attributes, indexed constants,
     * the non-unique constant and properties, in that order, and the first one absent from the
     * record list throws.
     */
    public void end() throws ScanException {


      for (int index = 0; index < annotationMap.getAttributeCount(); index++) {
        ArgumentMap.AttributeOption att = this.annotationMap.getAttributeOption(index);
        if (att.getAnnotation().isMandatory()) {
          if (!this.recordList.contains(att)) {
            throw new ScanException("Mandatory attribute '-"+att.getName()+"' is missing");
          }
        }
      }

      for (int index = 0; index < annotationMap.getConstantCount(); index++) {
        ArgumentMap.ConstantOption constant = this.annotationMap.getConstantOption(index);
        if (constant.getAnnotation().isMandatory()) {
          if (!this.recordList.contains(constant)) {
            throw new ScanException("Mandatory constant '"+constant.getName()+"' is missing");
          }
        }
      }

      ArgumentMap.ConstantOption constant = this.annotationMap.getNonUniqueConstant();
      if ((constant != null) && (constant.getAnnotation().isMandatory())) {
        if (!this.recordList.contains(constant)) {
          throw new ScanException("Mandatory constant '"+constant.getName()+"' is missing");
        }
      }

      for (int index = 0; index < annotationMap.getPropertyCount(); index++) {
        ArgumentMap.PropertyOption prop = this.annotationMap.getPropertyOption(index);
        if (prop.getAnnotation().isMandatory()) {
          if (!this.recordList.contains(prop)) {
            throw new ScanException("Mandatory property '-"+prop.getName()+"=<value>' is missing");
          }
        }
      }

      // System properties are judged by the JVM's current value (via Utilities.isEmpty), not the
      // record list, so a value given on the java command line or set earlier in the process also
      // satisfies the requirement.
      for (int index = 0; index < annotationMap.getSystemPropertyCount(); index++) {
        SysProp sysProp = this.annotationMap.getSystemPropertyOption(index);
        if (sysProp.isMandatory()) {
          if (Utilities.isEmpty(System.getProperty(sysProp.name(),null))) {
            throw new ScanException("Mandatory system property '-D"+sysProp.name()+"=<value>' is missing");
          }
        }
      }

    }

    /**
     * An attribute always receives Boolean.TRUE; there is no conversion step.
     */
    public void onAttribute(String name) throws ScanException {
      ArgumentMap.AttributeOption att = this.annotationMap.getAttributeOption(name);
      if (att != null) {
        // The duplicate check comes before the write, so a repeated unique attribute leaves the
        // target unchanged on the second occurrence. Non-unique attributes are set again and
        // recorded again each time.
        if (checkIsDuplicated(att, att.getAnnotation().isUnique())) {
          throw new ScanException("Duplicated attribute '-"+name+"'");
        }        
        // When the option declares neither method nor field, set returns false and the argument
        // falls through to unknown handling.
        if (set(name, Boolean.TRUE, att.getMethod(), att.getField())) {
          this.recordList.add(att);
          return;
        }
      }
      // Reached both for names with no declaration and for declarations with no target member.
      if (ignoreUnknownArgument) return;
      throw new ScanException("Unknown attribute '"+name+"'");        
    }


    /**
     * number is the constant's position among constants. Positions past the indexed ones go to the
     * non-unique constant: with two indexed constants, the third (number 2) satisfies 2 <= 2 and
     * uses it.
     */
    public void onConstant(int number,String value) throws ScanException {
      ArgumentMap.ConstantOption constant = null;
      Object convertedValue;
      if (annotationMap.getConstantCount() <= number) {
        if (annotationMap.getNonUniqueConstant() != null) {
          constant = this.annotationMap.getNonUniqueConstant();
        } else {
          // This throws even when ignoreUnknownArgument is true, because surplus positions with no
          // catch-all are rejected before the ignore check.
          throw new ScanException("Unexpected constant '"+value+"'");              
        }
      } else {
        constant = this.annotationMap.getConstantOption(number);
      }

      if (constant != null) {
        // Both a regexp mismatch and a failed conversion surface as one ScanException that quotes
        // the expected format.
        try {
          assertIsValid(value,constant.getAnnotation().regexp());
          if (constant.getMethod() != null) {
            convertedValue = this.convert(value, constant.getMethod()); 
          } else {
            convertedValue = this.convert(value, constant.getField());            
          }
        } catch (StringConvertException e) {
          throw new ScanException("Bad value format for the constant '"+value+"' (expected format = '"+constant.getAnnotation().regexp()+"')",e);
        }
        // The duplicate check runs after conversion, so a repeated unique constant with a bad
        // value reports the format error first.
        if (checkIsDuplicated(constant, constant.getAnnotation().isUnique())) {
          throw new ScanException("Duplicated constant '"+constant.getName()+"'");
        }
        if (set(null, convertedValue, constant.getMethod(), constant.getField())) {
          this.recordList.add(constant);
          return;
        }
      }
      if (ignoreUnknownArgument) return;
      throw new ScanException("Unexpected constant '"+value+"'");              
    }

    /**
     * The setter, when present, takes precedence over the field both for choosing the conversion
     * type here and for the write in set.
     */
    public void onProperty(String name,String value) throws ScanException {

      ArgumentMap.PropertyOption prop = this.annotationMap.getPropertyOption(name);
      Object convertedValue;
      if (prop != null) {
        try {
          assertIsValid(value,prop.getAnnotation().regexp());
          if (prop.getMethod() != null) {
            convertedValue = this.convert(value, prop.getMethod());
          } else {
            convertedValue = this.convert(value, prop.getField());
          }
        } catch (StringConvertException e) {
          throw new ScanException("Bad value format for the property '"+name+"' (expected format = '"+prop.getAnnotation().regexp()+"')",e);
        }
        if (checkIsDuplicated(prop, prop.getAnnotation().isUnique())) {
          throw new ScanException("Duplicated property '-"+prop.getName()+"="+value+"'");
        }        
        if (set(name, convertedValue, prop.getMethod(), prop.getField())) {
          this.recordList.add(prop);
          return;
        }
      }
      if (ignoreUnknownArgument) return;
      throw new ScanException("Unknown property '"+name+"'");
    }

    /**
     * Values are only validated, never converted or written into obj. System.setProperty changes
     * process-wide state, and the change stays even if a later argument or end() fails.
     */
    public void onSystemProperty(String name,String value) throws ScanException {
      
      SysProp sysProp = this.annotationMap.getSystemPropertyOption(name);
      if (sysProp != null) {
        try {
          assertIsValid(value,sysProp.regexp());
        } catch (StringConvertException e) {
          throw new ScanException("Bad value format for the system property '"+name+"' (expected format = '"+sysProp.regexp()+"')",e);
        }
        if (checkIsDuplicated(sysProp, sysProp.isUnique())) {
          throw new ScanException("Duplicated system property '-D"+sysProp.name()+"="+value+"'");
        }
        System.setProperty(name, value);
        this.recordList.add(sysProp);
        return;
      }
      if (ignoreUnknownArgument) return;
      throw new ScanException("Unknown property '"+name+"'");
    }

    /**
     * The setter's first parameter type picks the converter, so setters used for properties or
     * constants need at least one parameter.
     */
    private final Object convert(String s,Method m) throws StringConvertException {
      return this.convert(s, m.getParameterTypes()[0]);
    }

    private final Object convert(String s,Field f) throws StringConvertException {
      return this.convert(s, f.getType());  
    }

    /**
     * For non-unique options this never reports a duplicate. For unique ones it is a linear equals
     * lookup in the record list.
     */
    private boolean checkIsDuplicated(Object o,boolean isUnique) {
      if (isUnique) {
        return this.recordList.contains(o);
      } else {
        return false;
      }
    }

    /**
     * The first registered converter whose expected class is assignable from the target wins.
     * Because int.class does not accept Integer.class, an Integer member has no converter, while
     * any enum type matches Enum.class. Long and BigDecimal converters exist but are not
     * registered, so those targets end in 'formatter not found'.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final Object convert(String s,Class<?> argClazz) throws StringConvertException {
      IStringConverter formatter = null;
      for (IStringConverter<?> f:DefaultArgumentScanner.converters) {
        if(f.getExpectedClass().isAssignableFrom(argClazz)) {
          formatter = f;
          break;
        }
      }
      if (formatter == null) {
        throw new StringConvertException("formatter not found for argument type '"+argClazz+"'",s);
      }
      // The target class is passed on so EnumConverter can list the constants of the exact enum
      // type.
      return formatter.convert(s, argClazz);
    }


    /**
     * A null regexp skips the check. String.matches needs the whole value to match: with '[0-9]+',
     * '42' passes and '4a' fails. Callers ignore the boolean, since failure is signalled only by
     * the exception.
     */
    private final boolean assertIsValid(String s,String regexp) throws StringConvertException {
      if (s == null) throw new StringConvertException("Null string 's'",null);
      try {
        if(regexp != null) {
          if (!s.matches(regexp)) {
            throw new StringConvertException("The value '"+s+"' does not match the format '"+regexp+"'",s);
          }
        }
      } catch (PatternSyntaxException e) {
        throw new StringConvertException("The format '"+regexp+"' is not a valid regular expression",s);
      }
      return true;
    }

    /**
     * A method takes precedence over a field when both are declared. attributeName is not used
     * here.
     */
    private final boolean set(String attributeName,Object value,Method m,Field f) throws ScanException {
      if (m != null) {
        invokeMethod(m, obj, value);
        return true;
      } else if (f != null) {
        setField(f,obj,value);
        return true;        
      } else {
        return false;
      }
    }

    /**
     * Access is opened only if needed and restored in the finally block, even when set throws.
     */
    private static final void setField(Field field, final Object o, Object value) throws ScanException {
      final boolean flag = field.isAccessible();
      if (!flag) field.setAccessible(true);
      try {
        field.set(o, value);
      } catch(IllegalArgumentException e) {
        throw new ScanException("illegal argument exception setting the field '"+field.getName()+"' of the class '"+o.getClass().getName()+"'",e);
      } catch(IllegalAccessException e) {
        throw new ScanException("illegal access exception setting the field '"+field.getName()+"' of the class '"+o.getClass().getName()+"'",e);
      } finally {
        if (! flag) field.setAccessible(flag);
      }
    }

    /**
     * A zero-parameter method is invoked with no arguments, so an attribute can map to a no-arg
     * method and the passed value is simply dropped.
     */
    private static final void invokeMethod(Method m, Object o, Object... args) throws ScanException {
      try {
        if (m.getParameterTypes().length == 0) {
          m.invoke(o, (Object[])null);
        } else {
          m.invoke(o, args);
        }
      } catch(SecurityException e) {
        throw new ScanException("security exception invoking the method '"+m.getName()+"' of the class '"+o.getClass().getName()+"'",e);
      } catch(IllegalAccessException e) {
        throw new ScanException("illegal access exception invoking the method '"+m.getName()+"' of the class '"+o.getClass().getName()+"'",e);
      } catch(InvocationTargetException e) {
        // Only the exact ScanException class is rethrown unwrapped. Subclasses such as
        // InterruptedScanException fail the == test and are wrapped in a new ScanException.
        if (e.getCause().getClass() == ScanException.class) {
          throw (ScanException)e.getCause();
        } else {
          throw new ScanException("invocation target exception invoking the method '"+m.getName()+"' of the class '"+o.getClass().getName()+"'",e);
        }
      }
    }

    private final Object obj;

    private final ArgumentMap annotationMap;

    /**
     * Holds option objects and SysProp annotations as they are applied, possibly repeatedly for
     * non-unique ones; it drives both the duplicate checks and the mandatory checks in end().
     */
    private final List<Object> recordList;

    private final boolean ignoreUnknownArgument;

  }




  /* ***************************************************************
   * 
   * 
   *  CONSTRUCTOR / INITIALIZATION 
   * 
   * 
   * ***************************************************************/



  private boolean ignoreUnknownArgument;

  /**
   * Builds a scanner that will abort when an unrecognized argument is scanned.
   * 
   */
  public DefaultArgumentScanner() {
    // Unknown arguments therefore raise ScanException by default.
    this(false);
  }

  /**
   * Builds a scanner.
   * If ignoreUnknownArgument is true the scanner ignores the unknown arguments.
   * If ignoreUnknownArgument is false, the scanner aborts when an unknown argument is scanned.
   * 
   * @param ignoreUnknownArgument whether the scanner ignores the unknown arguments.
   */
  public DefaultArgumentScanner(boolean ignoreUnknownArgument) {
    super();
    this.ignoreUnknownArgument = ignoreUnknownArgument;
  }




  /* ***************************************************************
   * 
   * 
   *  SPECIFIC TYPE CONVERTER 
   * 
   * 
   * ***************************************************************/



  private static final List<IStringConverter<?>> converters = new ArrayList<IStringConverter<?>>();
  static {
    // List order matters, because convert takes the first assignable match; String targets hit
    // IDENTITY before anything else is tried.
    converters.add(StringConverter.IDENTITY);
    converters.add(StringConverter.TO_INT);
    converters.add(StringConverter.TO_DATE);
    converters.add(StringConverter.TO_FILE);
    converters.add(StringConverter.TO_ENUM);
  }

}
