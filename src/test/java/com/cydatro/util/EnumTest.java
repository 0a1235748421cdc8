package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Type lists built from the Enum constants of a class. */
public class EnumTest {

  public static class Color extends Enum {
    public static final Color RED = new Color("RED", 1);
    public static final Color BLUE = new Color("BLUE", 2);
    public static final Object NOT_LISTED = new Color("GREEN", 3);

    Color(String name, int code) {
      super(name, code);
    }
  }

  @Test
  public void listFindsItemsByNameCodeAndIndex() {
    Enum.XMLTypeList list = Enum.newList(Color.class);
    assertEquals(2, list.size());
    assertSame(Color.RED, list.getFromName("RED"));
    assertNull(list.getFromName("red"));
    assertNull(list.getFromName("GREEN"));
    assertSame(Color.BLUE, list.getFromName(null, Color.BLUE));
    assertSame(Color.BLUE, list.getFromCode(2));
    assertNull(list.getFromCode(3));
    assertSame(list.get(0), list.getFromName(list.get(0).getName()));
    assertEquals(EnumTest.Color.class.getName() + "[1,RED]", Color.RED.toString());
  }
}
