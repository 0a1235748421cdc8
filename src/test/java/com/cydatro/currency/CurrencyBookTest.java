/*
 * Tests the currency books behind Currency: compatibility by ISO code, the map book's precision
 * lookup, the property book built from its shipped defaults or from a stream, the notifier that
 * swaps in another book on an unknown code, and the helper reading the shared book. Tests that
 * install a book with Currency.setBook rely on clearBook resetting it after each test, so none
 * leaks into the next.
 */
package com.cydatro.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;

import org.junit.After;
import org.junit.Test;

/** Currencies and their books. */
public class CurrencyBookTest {

  /**
   * These three share the ISO code EUR but differ in code and in precision, 2, 4 and 0, which the
   * compatibility and precision lookup tests rely on.
   */
  static final Currency EUR = new Currency("EUR", 2, "EUR", "Euro");
  static final Currency EUR4 = new Currency("EUR4", 4, "EUR", "E4");
  static final Currency EUR0 = new Currency("EUR0", 0, "EUR", "E0");

  @After
  public void clearBook() {
    Currency.setBook(null);
  }

  @Test
  public void compatibilityFollowsTheIsoCode() {
    assertTrue(EUR4.checkCompatibility(EUR));
    assertFalse(EUR4.checkCompatibility(new Currency("USD", 2, "USD", "Dollar")));
    // Without ISO codes the plain codes decide; with only one ISO code, never compatible.
    assertTrue(new Currency("PTS", 0, null, "a").checkCompatibility(new Currency("PTS", 1, null, "b")));
    assertFalse(new Currency("EUR", 2, null, "a").checkCompatibility(EUR));
  }

  @Test
  public void mapBookFindsTheLowestPrecisionAtLeastTheOneAsked() {
    CurrencyMapBook book = new CurrencyMapBook(Arrays.asList(EUR4, EUR, EUR0));
    // Asked for a precision, the book gives the EUR currency with the lowest precision not below
    // it. 0 gives EUR0, 1 and 2 give EUR, and 3 gives EUR4. 5 exceeds every precision, and -1 also
    // finds nothing.
    assertSame(EUR0, book.getCurrency("EUR", 0));
    assertSame(EUR, book.getCurrency("EUR", 1));
    assertSame(EUR, book.getCurrency("EUR", 2));
    assertSame(EUR4, book.getCurrency("EUR", 3));
    assertNull(book.getCurrency("EUR", 5));
    assertNull(book.getCurrency("EUR", -1));
    assertNull(book.getCurrency("USD", 2));
    assertSame(EUR4, book.getCurrency("EUR4"));
    // The currency list comes out ordered by code, not in the order EUR4, EUR, EUR0 given to the
    // book.
    assertEquals("[EUR, EUR0, EUR4]", book.getCurrencies().toString());
  }

  @Test
  public void defaultPropertyBookLoadsTheShippedCurrencies() throws Exception {
    PropertyCurrencyBook book = new PropertyCurrencyBook();
    Currency usd = book.getCurrency("USD");
    // The same instance is returned by alphabetic and by numeric code.
    assertSame(usd, book.getCurrency(840));
    assertEquals(2, usd.getPrecision());
    assertEquals("USD", usd.getISOCode());
    assertEquals(0, book.getCurrency("JPY").getPrecision());
    assertEquals(978, book.getCurrency("EUR").getNumericCode());
    assertFalse(book.getCurrency("EUR").isEMUCurrency());

    Currency.setBook(PropertyCurrencyBook.createDefaultInstance());
    assertEquals("EUR 13.50", new Money("EUR 13.5").toString());
  }

  @Test
  public void propertyBookFromAStreamFailsOnAMissingKey() throws Exception {
    String props = "alphaCodes=XTS\nXTS.ISOCurrency=true\nXTS.numericCode=963\nXTS.symbol=T\nXTS.fractionSymbol=t\n"
        + "XTS.name=Test\nXTS.fractionName=tc\nXTS.ratioOfFraction=1000\nXTS.smallestUnitAsFraction=1\nXTS.EMUCurrency=false\n";
    try {
      // The stream has every XTS key but euroConversionRate, so construction fails and the
      // exception names that key.
      new PropertyCurrencyBook(new ByteArrayInputStream(props.getBytes("ISO-8859-1")));
      fail();
    } catch (MissingResourceException expected) {
      assertEquals("XTS.euroConversionRate", expected.getKey());
    }
    PropertyCurrencyBook book = new PropertyCurrencyBook(
        new ByteArrayInputStream((props + "XTS.euroConversionRate=0\n").getBytes("ISO-8859-1")));
    // No key sets the precision directly; the test pins the value 3 that the book derives from the
    // XTS entries.
    assertEquals(3, book.getCurrency("XTS").getPrecision());
  }

  @Test
  public void notifierAnswersFromTheBookItIsGiven() {
    final List<String> asked = new ArrayList<String>();
    final CurrencyMapBook other = new CurrencyMapBook(Arrays.asList(EUR4));
    CurrencyBookNotifier book = new CurrencyBookNotifier(new CurrencyMapBook(Arrays.asList(EUR)),
        new CurrencyBookNotifier.ICurrencyBookNotifier() {
          public CurrencyBook onUnknownCurrency(String code, CurrencyBook current) {
            asked.add(code);
            // Every unknown code yields other, which the notifier then uses in place of its
            // current book.
            return other;
          }
        });
    // EUR is found in the first book without calling the listener. EUR4 is not, so the listener
    // runs once and other answers it.
    assertSame(EUR, book.getCurrency("EUR"));
    assertSame(EUR4, book.getCurrency("EUR4"));
    assertEquals(Arrays.asList("EUR4"), asked);
    // The new book now answers, so EUR is unknown and asked for.
    assertNull(book.getCurrency("EUR"));
  }

  @Test
  public void helperGivesTheIsoCodeFromTheSharedBook() {
    Currency.setBook(new CurrencyMapBook(Arrays.asList(EUR, EUR4, new Currency("PTS", 0, null, "p"))));
    // EUR4 maps to its ISO code EUR, PTS has no ISO code so its own code comes back, and unknown
    // XXX is returned unchanged.
    assertEquals("EUR", CurrencyHelper.getCurrencyISOCodeOrCode("EUR4"));
    assertEquals("PTS", CurrencyHelper.getCurrencyISOCodeOrCode("PTS"));
    assertEquals("XXX", CurrencyHelper.getCurrencyISOCodeOrCode("XXX"));
  }
}
