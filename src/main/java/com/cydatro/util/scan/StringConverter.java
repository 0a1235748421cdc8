package com.cydatro.util.scan;

import com.cydatro.util.Iso8601Date;
import com.cydatro.util.Utilities;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

/**
 * This class provides several converters helper methods.<br>
 * <br>
 * There is no method to convert a String to a String. For this conversion the
 * IDENTITY converter can be used.<br>
 */
public class StringConverter {

  /**
   * Holder of the shared converter instances, and never instantiated.
   */
  private StringConverter(){}
  
  /**
   * Converter to convert a String to a File.
   */
  public static final FileConverter TO_FILE = new FileConverter();
  
  /**
   * Converter to convert a String to a Date.
   */
  public static final DateConverter TO_DATE = new DateConverter();
  
  /**
   * Converter to convert a String to an Int.
   */
  public static final IntConverter TO_INT = new IntConverter();
  
  /**
   * Converter to convert a String to a Long.
   */
  public static final LongConverter TO_LONG = new LongConverter();

  /**
   * Converter to convert a String to another String.
   */
  public static final IdentityConverter IDENTITY = new IdentityConverter();

  /**
   * Converter to convert a String to an Enum.
   */
  public static final EnumConverter TO_ENUM = new EnumConverter();
  
  /**
   * Converter to convert a String to a BigDecimal.
   */
  public static final BigDecimalConverter TO_BIG_DECIMAL = new BigDecimalConverter();
  
  

  private static class FileConverter implements IStringConverter<File> {

    public Class<? extends File> getExpectedClass() {
      return File.class;
    }
    public File convert(String s,Class<? extends File> clazz) throws StringConvertException {
      // Empty input is refused here, since new File would accept it.
      if (Utilities.isEmpty(s)) throw new StringConvertException("Empty string",s);
      return new File(s);
    }
  }

  private static class DateConverter implements IStringConverter<Date> {

    public Class<? extends Date> getExpectedClass() {
      return Date.class;
    }
    public Date convert(String s, Class<? extends Date> clazz) throws StringConvertException {
      if (Utilities.isEmpty(s)) throw new StringConvertException("Empty string",s);
      return Iso8601Date.parse(s);
    }
  }

  private static class IntConverter implements IStringConverter<Integer> {

    public Class<? extends Integer> getExpectedClass() {
      // The primitive type, so only int members match. An Integer member finds no converter in the
      // isAssignableFrom lookup.
      return int.class;
    }
    public Integer convert(String s, Class<? extends Integer> clazz) throws StringConvertException {
      if (Utilities.isEmpty(s)) throw new StringConvertException("Empty string",s);
      try {
        return Integer.valueOf(s);
      } catch(NumberFormatException e){
        throw new StringConvertException("The value \""+s+"\" is not an integer",s,e);
      }
    }
  }

  private static class LongConverter implements IStringConverter<Long> {

    public Class<? extends Long> getExpectedClass() {
      // The primitive type, so only long members match.
      return long.class;
    }
    public Long convert(String s, Class<? extends Long> clazz) throws StringConvertException {
      if (Utilities.isEmpty(s)) throw new StringConvertException("Empty string",s);
      try {
        return Long.valueOf(s);
      } catch(NumberFormatException e){
        throw new StringConvertException("The value \""+s+"\" is not an integer",s,e);
      }
    }
  }

  private static class EnumConverter implements IStringConverter<Enum> {

    @SuppressWarnings("unchecked")
    public Class<? extends Enum> getExpectedClass() {
      return Enum.class;
    }
    @SuppressWarnings("unchecked")
    public Enum convert(String s, Class<? extends Enum> clazz) throws StringConvertException {
      if (Utilities.isEmpty(s)) throw new StringConvertException("Empty string",s);
      // Matching ignores case, so "red" and "RED" both select RED. A value matching no constant
      // yields null, not an exception.
      Enum[] enums = clazz.getEnumConstants();
      for(Enum e:enums) {
        if (s.equalsIgnoreCase(e.name())) return e;
      }
      return null;
    }
  }

  private static class BigDecimalConverter implements IStringConverter<BigDecimal> {

    public Class<? extends BigDecimal> getExpectedClass() {
      return BigDecimal.class;
    }
    public BigDecimal convert(String s, Class<? extends BigDecimal> clazz) throws StringConvertException {
      if (Utilities.isEmpty(s)) throw new StringConvertException("Empty string",s);
      try {
        return new BigDecimal(s);
      } catch(NumberFormatException e){
        throw new StringConvertException("The value \""+s+"\" is not a decimal",s,e);
      }
    }
  }


  private static class IdentityConverter implements IStringConverter<String> {

    public Class<? extends String> getExpectedClass() {
      return String.class;
    }
    /**
     * Null and empty strings pass through unchanged. Only the regexp check limits them.
     */
    public String convert(String s, Class<? extends String> clazz) throws StringConvertException {      
      return s;
    }
  }

}
