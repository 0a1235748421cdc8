/*
 * Collects by reflection the options a class declares with annotations: system properties from a
 * class-level SysProps, and attributes, properties and constants from Att, Prop and Const on
 * fields and methods. Classes are walked from the topmost superclass below Object down to the
 * given class, so inherited declarations come first in each list. Each kind is kept both in a
 * list, in the order reflection reports members, for index access, and in a map by name for
 * lookup. Broken rules, such as duplicate names or gaps in constant positions, are collected as
 * messages rather than thrown.
 */
package com.cydatro.util.scan;

import com.cydatro.util.scan.annotation.Att;
import com.cydatro.util.scan.annotation.Const;
import com.cydatro.util.scan.annotation.Prop;
import com.cydatro.util.scan.annotation.Shortcuts;
import com.cydatro.util.scan.annotation.SysProp;
import com.cydatro.util.scan.annotation.SysProps;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The arguments declared by the annotations of a class and of its superclasses,
 * on fields and methods, private ones included.<br>
 * <br>
 * A bad declaration never makes the constructor fail: {@link #isValid()} and {@link #getErrors()} report it.
 */
public class ArgumentMap {

  /**
   * @param clazz the class declaring the arguments.
   */
  public ArgumentMap(Class<?> clazz) {
    super();
    // Inserting each class at index 0 reverses the superclass walk: for C extends B extends A, the
    // list becomes A, B, C. Object is never included.
    List<Class<?>> hierarchy = new ArrayList<Class<?>>();
    for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
      hierarchy.add(0, c);
    }
    for (Class<?> c:hierarchy) {
      // System property entries are keyed by their name alone, with no fallback to a member name.
      SysProps sysProps = c.getAnnotation(SysProps.class);
      if (sysProps != null) {
        for (SysProp sysProp:sysProps.values()) {
          add(systemProperties, systemPropertyMap, sysProp.name(), sysProp, "system property");
        }
      }
      for (Field field:c.getDeclaredFields()) {
        // Synthetic fields here, and synthetic or bridge methods below, are skipped, so only
        // members written in the source become options.
        if (!field.isSynthetic()) {
          // A member carrying several annotations, say both Att and Prop, becomes one option of
          // each kind.
          addOption(field.getName(), null, field, field.getAnnotation(Att.class), field.getAnnotation(Prop.class), field.getAnnotation(Const.class));
        }
      }
      for (Method method:c.getDeclaredMethods()) {
        if (!method.isSynthetic() && !method.isBridge()) {
          addOption(method.getName(), method, null, method.getAnnotation(Att.class), method.getAnnotation(Prop.class), method.getAnnotation(Const.class));
        }
      }
    }
    // Shortcuts is looked up on the given class alone; the hierarchy list is not consulted for it.
    this.shortcuts = clazz.getAnnotation(Shortcuts.class);

    // Sorting by position puts each unique constant in its slot, so once the check below passes,
    // getConstantOption(i) returns the constant at position i.
    Collections.sort(constants, new Comparator<ConstantOption>() {
      public int compare(ConstantOption c1,ConstantOption c2) {
        return c1.getNumber() - c2.getNumber();
      }
    });
    // After sorting, positions must be exactly 0 to n-1. Positions 0 and 2 fail at index 1, since
    // 2 != 1, and duplicates 0 and 0 fail at index 1 too. Only the first mismatch is reported.
    for (int i = 0; i < constants.size(); i++) {
      if (constants.get(i).getNumber() != i) {
        errors.add("The unique constants must have the distinct positions 0 to "+(constants.size()-1)+": '"+constants.get(i).getName()+"' has the position "+constants.get(i).getNumber());
        break;
      }
    }
  }

  private void addOption(String memberName,Method method,Field field,Att att,Prop prop,Const constant) {
    // Private annotated methods are made accessible so they can be invoked by reflection later;
    // fields are left as they are.
    if (method != null && (att != null || prop != null || constant != null)) {
      method.setAccessible(true);
    }
    if (att != null) {
      AttributeOption option = new AttributeOption(att, att.name(), memberName, method, field);
      // A mandatory attribute that is not unique is recorded as an error but still added, so the
      // lists stay complete even when isValid is false.
      if (att.isMandatory() && !att.isUnique()) {
        errors.add("The mandatory attribute '"+option.getName()+"' must be unique");
      }
      add(attributes, attributeMap, option.getName(), option, "attribute");
    }
    if (prop != null) {
      PropertyOption option = new PropertyOption(prop, prop.name(), memberName, method, field);
      if (prop.isMandatory() && !prop.isUnique()) {
        errors.add("The mandatory property '"+option.getName()+"' must be unique");
      }
      add(properties, propertyMap, option.getName(), option, "property");
    }
    if (constant != null) {
      ConstantOption option = new ConstantOption(constant, constant.name(), memberName, method, field);
      // At most one non unique constant is kept. A second one is reported and dropped, and the
      // first stays in nonUniqueConstant.
      if (constant.isUnique()) {
        constants.add(option);
      } else if (nonUniqueConstant != null) {
        errors.add("Only one constant may be non unique: '"+nonUniqueConstant.getName()+"' and '"+option.getName()+"' are");
      } else {
        // A wrong position only adds an error; the constant is still kept.
        if (constant.position() != Const.LAST_ONE) {
          errors.add("The non unique constant '"+option.getName()+"' must have the position Const.LAST_ONE");
        }
        nonUniqueConstant = option;
      }
    }
  }

  private <T> void add(List<T> list,Map<String,T> map,String name,T option,String kind) {
    // On a duplicate name, the map keeps the first option while the list also receives the second,
    // so counts include both but lookup by name finds the first.
    if (map.containsKey(name)) {
      errors.add("The "+kind+" name '"+name+"' is declared more than once");
    } else {
      map.put(name, option);
    }
    list.add(option);
  }

  /* *****************************************************************
   *  ATTRIBUTES, PROPERTIES, SYSTEM PROPERTIES
   * *****************************************************************/

  public int getAttributeCount() {
    return attributes.size();
  }

  public AttributeOption getAttributeOption(int index) {
    return attributes.get(index);
  }

  /**
   * @return the attribute of that name, or null.
   */
  public AttributeOption getAttributeOption(String name) {
    return attributeMap.get(name);
  }

  public int getPropertyCount() {
    return properties.size();
  }

  public PropertyOption getPropertyOption(int index) {
    return properties.get(index);
  }

  /**
   * @return the property of that name, or null.
   */
  public PropertyOption getPropertyOption(String name) {
    return propertyMap.get(name);
  }

  public int getSystemPropertyCount() {
    return systemProperties.size();
  }

  public SysProp getSystemPropertyOption(int index) {
    return systemProperties.get(index);
  }

  /**
   * @return the system property of that name, or null.
   */
  public SysProp getSystemPropertyOption(String name) {
    return systemPropertyMap.get(name);
  }

  /* *****************************************************************
   *  CONSTANTS
   * *****************************************************************/

  /**
   * @return the number of unique constants.
   */
  public int getConstantCount() {
    return constants.size();
  }

  /**
   * @return the unique constant at this position.
   */
  public ConstantOption getConstantOption(int index) {
    return constants.get(index);
  }

  /**
   * @return the non unique constant, which takes the values after the unique ones, or null.
   */
  public ConstantOption getNonUniqueConstant() {
    return nonUniqueConstant;
  }

  public Shortcuts getShortcuts() {
    return shortcuts;
  }

  /* *****************************************************************
   *  VALIDITY
   * *****************************************************************/

  public boolean isValid() {
    return errors.isEmpty();
  }

  /**
   * @return one message per broken declaration rule.
   */
  public List<String> getErrors() {
    return errors;
  }

  /* *****************************************************************
   *  OPTIONS
   * *****************************************************************/

  /**
   * An annotated member: a method or a field.
   */
  static abstract class Option<A extends Annotation> {

    Option(A annotation,String name,String memberName,Method method,Field field) {
      this.annotation = annotation;
      // A name of length zero falls back to the member name, so an Att with no name on a field
      // verbose yields the option verbose.
      this.name = (name.length() == 0) ? memberName : name;
      this.method = method;
      this.field = field;
    }

    public A getAnnotation() {
      return annotation;
    }

    /**
     * @return the name given by the annotation, or the name of the member.
     */
    public String getName() {
      return name;
    }

    /**
     * @return the annotated method, or null for a field.
     */
    public Method getMethod() {
      return method;
    }

    /**
     * @return the annotated field, or null for a method.
     */
    public Field getField() {
      return field;
    }

    private final A annotation;
    private final String name;
    private final Method method;
    private final Field field;
  }

  public static class AttributeOption extends Option<Att> {
    AttributeOption(Att annotation,String name,String memberName,Method method,Field field) {
      super(annotation, name, memberName, method, field);
    }
  }

  public static class PropertyOption extends Option<Prop> {
    PropertyOption(Prop annotation,String name,String memberName,Method method,Field field) {
      super(annotation, name, memberName, method, field);
    }
  }

  public static class ConstantOption extends Option<Const> {
    ConstantOption(Const annotation,String name,String memberName,Method method,Field field) {
      super(annotation, name, memberName, method, field);
    }

    /**
     * @return the position of the constant.
     */
    public int getNumber() {
      // The sort and the 0 to n-1 check in the constructor rely on this value.
      return getAnnotation().position();
    }
  }

  private final List<AttributeOption> attributes = new ArrayList<AttributeOption>();
  private final Map<String,AttributeOption> attributeMap = new HashMap<String,AttributeOption>();
  private final List<PropertyOption> properties = new ArrayList<PropertyOption>();
  private final Map<String,PropertyOption> propertyMap = new HashMap<String,PropertyOption>();
  private final List<SysProp> systemProperties = new ArrayList<SysProp>();
  private final Map<String,SysProp> systemPropertyMap = new HashMap<String,SysProp>();
  private final List<ConstantOption> constants = new ArrayList<ConstantOption>();
  /**
   * Not final because addOption sets it while the constructor runs; it stays null when no non
   * unique constant is declared.
   */
  private ConstantOption nonUniqueConstant;
  private final Shortcuts shortcuts;
  /**
   * Filled only during construction; getErrors hands out this list itself.
   */
  private final List<String> errors = new ArrayList<String>();

}
