package com.cydatro.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

/** The root finder. */
public class RootFinderTest {

  /** f(x) = x * x - c, counting its evaluations. */
  static Function square(final String c) {
    return new Function() {
      int evaluations;

      public BigDecimal evaluate(BigDecimal x) {
        evaluations++;
        return x.multiply(x).subtract(new BigDecimal(c));
      }

      public int getEvaluations() {
        return evaluations;
      }
    };
  }

  static BigDecimal solve(Function f, String min, String max, String precision) throws Exception {
    return new RootFinder().solve(f, new BigDecimal(min), new BigDecimal(max), new BigDecimal(precision));
  }

  @Test
  public void bisectionFindsTheRootAtThePrecision() throws Exception {
    assertEquals(new BigDecimal("1.41"), solve(square("2"), "0", "2", "0.01"));
    assertEquals(new BigDecimal("1.414"), solve(square("2"), "0", "2", "0.001"));
    // Bounds off the precision grid, less than two steps apart, still close on the root 1.42.
    assertEquals(new BigDecimal("1.42"), solve(square("2.0164"), "1.41", "1.425", "0.01"));
    assertEquals(new BigDecimal("1.42"), solve(square("2.0164"), "1.415", "1.43", "0.01"));
  }

  @Test
  public void boundsAndFailures() throws Exception {
    // Positive at min gives min; never positive up to max gives max.
    assertEquals(new BigDecimal("3"), solve(square("2"), "3", "4", "0.01"));
    assertEquals(new BigDecimal("1"), solve(square("2"), "0", "1", "0.01"));
    Function undefined = new Function() {
      public BigDecimal evaluate(BigDecimal x) {
        return null;
      }

      public int getEvaluations() {
        return 1;
      }
    };
    assertNull(solve(undefined, "0", "2", "0.01"));
    // Too fine a precision exhausts the evaluations.
    assertNull(solve(square("2"), "0", "2", "1E-200"));
  }
}
