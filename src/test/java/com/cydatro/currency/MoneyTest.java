/*
 * Tests Money parsing, arithmetic, comparison, rounding and errors against a small book installed
 * before each test and removed after. Every Money built here resolves EUR, EUR4 and JPY from that
 * book. The modes NEAREST, TRUNCATE and RAISE are checked against values worked by hand.
 */
package com.cydatro.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Money arithmetic. */
public class MoneyTest {

  @Before
  public void setBook() {
    Currency.setBook(new CurrencyMapBook(Arrays.asList(new Currency("EUR", 2, "EUR", "Euro"),
        new Currency("EUR4", 4, "EUR", "Euro 4"), new Currency("JPY", 0, "JPY", "Yen"))));
  }

  @After
  public void clearBook() {
    Currency.setBook(null);
  }

  @Test
  public void parseAndArithmetic() throws Exception {
    // The amount keeps its parsed scale, but printing uses the precision of EUR, so 13.5 shows as
    // 13.50.
    Money m = new Money("EUR 13.5");
    assertEquals("EUR 13.50", m.toString());
    assertEquals("EUR 15.75", m.add(new Money("EUR  2.25")).toString());
    assertEquals("EUR 11.25", m.subtract(new Money("EUR 2.25")).toString());
    // A compatible currency keeps this currency and the larger precision.
    assertEquals("EUR 13.5123", m.add(new Money("EUR4 0.0123")).toString());
    assertEquals("EUR 13.51", m.add(new Money("EUR4 0.0123"), 2, Money.NEAREST).toString());
    // 13.5 / 3 is exactly 4.5. 13.48 / 3 is 4.4933, which TRUNCATE cuts to 4.49 and RAISE lifts to
    // 4.50.
    assertEquals("EUR 4.50", m.divide(new BigDecimal(3), Money.NEAREST).toString());
    assertEquals("EUR 4.49", new Money("EUR 13.48").divide(new BigDecimal(3), Money.TRUNCATE).toString());
    assertEquals("EUR 4.50", new Money("EUR 13.48").divide(new BigDecimal(3), Money.RAISE).toString());
    // 13.5 × 0.33 = 4.455, which NEAREST rounds to 4.46 and TRUNCATE cuts to 4.45.
    assertEquals("EUR 4.46", m.multiply(new BigDecimal("0.33"), Money.NEAREST).toString());
    assertEquals("EUR 4.45", m.multiply(new BigDecimal("0.33"), Money.TRUNCATE).toString());
  }

  @Test
  public void compareAndRound() throws Exception {
    // 1.235 keeps three decimals until round applies a precision: 1.24 to nearest, 1.23 truncated,
    // and 1.00 truncated at precision 0.
    Money small = new Money("EUR 1.235");
    assertEquals(-1, small.compareTo(new Money("EUR 2")));
    // Compatible currencies with equal amounts compare as 0 despite their different precisions.
    assertEquals(0, new Money("EUR 2").compareTo(new Money("EUR4 2.0000")));
    assertEquals("EUR 1.24", small.round(Money.NEAREST).toString());
    assertEquals("EUR 1.23", small.round(Money.TRUNCATE).toString());
    assertEquals("EUR 1.00", small.round(0, Money.TRUNCATE).toString());
    // JPY has precision 0, so 3.5 rounds to nearest as 4.
    assertEquals("JPY 4", new Money("JPY 3.5").round(Money.NEAREST).toString());
    try {
      small.round(7);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void moneyFormatNeedsAKnownCurrencyAndANumber() {
    assertTrue(Money.isMoneyFormat("EUR 1.50"));
    // USD is missing from this test's book, so its text is not money format; a comma as decimal
    // separator is refused too.
    assertFalse(Money.isMoneyFormat("USD 1.50"));
    assertFalse(Money.isMoneyFormat("EUR 1,50"));
    assertTrue(Money.isMoneyFormat("EUR 1"));
  }

  @Test
  public void toEuroRoundsToTheNearestCent() throws Exception {
    Currency mark = new Currency("DEM", 2, "DEM", "Mark") {
      public boolean isEMUCurrency() {
        return true;
      }

      public BigDecimal getEuroConversionRate() {
        return new BigDecimal("1.95583");
      }
    };
    // 1.00 / 1.95583 = 0.5113, which rounds to the nearest cent as 0.51.
    assertEquals("EUR 0.51", new Money(new BigDecimal("1.00"), mark).toEuro().toString());
  }

  @Test
  public void errorPaths() throws Exception {
    try {
      new Money("EUR 1").add(new Money("JPY 1"));
      fail();
    } catch (IncompatibleCurrenciesException expected) {
    }
    try {
      new Money("EUR1.5");
      fail();
    } catch (IllegalArgumentException expected) {
    }
    try {
      new Money("USD 1");
      fail();
    } catch (IllegalArgumentException expected) {
      assertEquals("Unknown currency code 'USD'.", expected.getMessage());
    }
    // With no book installed, even a code that was known fails, with its own exception type.
    Currency.setBook(null);
    try {
      new Money("EUR 1");
      fail();
    } catch (CurrencyBookNotInitializedException expected) {
    }
  }
}
