package com.cydatro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Identifiable lookups and sorting. */
public class IdentifiablesTest {

  static final Identifiable A = new Identifiable("a", 3);
  static final Identifiable B = new Identifiable("b", 1);
  static final Identifiable C = new Identifiable("C", 2);

  @Test
  public void lookupByNameAndId() throws Exception {
    Identifiable[] values = {A, null, B, C};
    assertSame(A, Identifiables.getByName("A", values, null, false));
    assertSame(C, Identifiables.getByName("C", values));
    assertSame(B, Identifiables.getByNumericalID(1, values));
    assertSame(C, Identifiables.getByName(null, values, C));
  }

  @Test
  public void unknownNameOrIdThrows() {
    Identifiable[] values = {A, B, C};
    try {
      Identifiables.getByName("zz", values);
      fail();
    } catch (UnknownIdentifiableException e) {
      assertTrue(e.getMessage().contains("'zz'"));
    }
    try {
      Identifiables.getByName("A", values);
      fail();
    } catch (UnknownIdentifiableException expected) {
    }
    try {
      Identifiables.getByNumericalID(9, values);
      fail();
    } catch (UnknownIdentifiableException expected) {
    }
  }

  @Test
  public void validityAndSorting() {
    Identifiable[] values = {A, B, C};
    assertTrue(Identifiables.isValid(values));
    assertFalse(Identifiables.isValid(new Identifiable[] {A, new Identifiable("x", 3)}));
    assertFalse(Identifiables.isValid(new Identifiable[] {A, new Identifiable("a", 4)}));
    Identifiables.sortByName(values);
    assertArrayEquals(new Identifiable[] {C, A, B}, values);
    Identifiables.sortByNumericalID(values);
    assertArrayEquals(new Identifiable[] {B, C, A}, values);
  }
}
