package com.cydatro.currency;

import com.cydatro.util.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The <code>CurrencyMapBook</code> class implements an all purpose
 * <code>CurrencyBook</code> based on a <code>Map</code>.
 * 
 */
public class CurrencyMapBook implements CurrencyBook {

  /**
   * the internal map
   */
  private HashMap<String, Currency> currenciesMap = new HashMap<String, Currency>();

  /**
   * the internal map indexed by ISO code and precision
   */
  private Map<String, Currency[]> currenciesByIsoCodeAndPrecision = new HashMap<String, Currency[]>();

  /**
   * Creates a <code>CurrencyMapBook</code>, with the following currencies.
   * 
   * @param currencies
   *            The currencies with which the book must be filled.
   */
  public CurrencyMapBook(final Collection<Currency> currencies) {
    // A null or empty collection gives an empty book.
    if (!Utilities.isEmpty(currencies)) {
      for (Currency c : currencies) {
        this.addCurrency(c);
      }
    }
  }

  /**
   * Adds a currency to the book.
   * 
   * @param aCurrency
   *            The <code>Currency</code> instance to add.
   */
  @Override
  public void addCurrency(final Currency aCurrency) {
    if (aCurrency != null) {
      // A later currency with the same code replaces the earlier one in this map.
      this.currenciesMap.put(aCurrency.getCode(), aCurrency);
      // Only currencies with an ISO code take part in lookup by ISO code and precision.
      if (Utilities.isEmpty(aCurrency.getISOCode()) == false && aCurrency.getPrecision() >= 0) {
        Currency[] currencies = this.currenciesByIsoCodeAndPrecision.get(aCurrency.getISOCode());
        if (currencies == null) {
          // Slot i holds the currency to return when precision i is requested.
          currencies = new Currency[aCurrency.getPrecision() + 1];
          this.currenciesByIsoCodeAndPrecision.put(aCurrency.getISOCode(), currencies);
        }
        // Grows the array when a higher precision arrives, keeping the existing slots.
        if (currencies.length < aCurrency.getPrecision() + 1) {
          Currency[] newCurrencies = new Currency[aCurrency.getPrecision() + 1];
          System.arraycopy(currencies, 0, newCurrencies, 0, currencies.length);
          currencies = newCurrencies;
          this.currenciesByIsoCodeAndPrecision.put(aCurrency.getISOCode(), currencies);
        }
        // Each slot keeps the lowest-precision currency whose precision is at least the slot
        // index. Adding a precision-2 currency gives [A2, A2, A2]. A later precision-4 one fills
        // slots 3 and 4, and a precision-0 one then takes slot 0 only.
        for (int index = 0; index < currencies.length && index <= aCurrency.getPrecision(); index++) {
          if (currencies[index] == null || currencies[index].getPrecision() > aCurrency.getPrecision()) {
            currencies[index] = aCurrency;
          }
        }
      }
    }
  }

  /**
   * Gets a list of the currencies in the book.
   * 
   * @return A vector containing all the <code>Currency</code> instances in the
   *         book.
   */
  @Override
  public Vector<Currency> getCurrencies() {
    // Sorted copy: callers can change the returned vector without affecting the book.
    List<Currency> currencies = new ArrayList<Currency>(this.currenciesMap.values());

    Collections.sort(currencies, new Comparator<Currency>() {

      @Override
      public int compare(final Currency o1, final Currency o2) {
        // Nulls and null codes sort first. Otherwise the order is the natural String order of the
        // codes.
        if (o1 == null) {
          if (o2 == null) {
            return 0;
          } else {
            return -1;
          }
        } else {
          if (o2 == null) {
            return 1;
          } else {
            if (o1.getCode() == null) {
              if (o2.getCode() == null) {
                return 0;
              } else {
                return -1;
              }
            } else {
              if (o2.getCode() == null) {
                return 1;
              } else {
                return o1.getCode().compareTo(o2.getCode());
              }
            }
          }
        }
      }
    });

    return new Vector<Currency>(currencies);
  }

  /**
   * Gets a currency from the book according to its ISO 3166 code.
   * 
   * @param code
   *            The I.S.O 3166/4217 code.
   * @return The <code>Currency</code> instance if all goes right,
   *         <code>null</code> otherwise.
   */
  @Override
  public Currency getCurrency(final String code) {
    // Exact key match on the code, with no case folding and no ISO code fallback.
    return this.currenciesMap.get(code);
  }

  /**
   * Gets a currency from the book according to its ISO 3166 code and precision.
   * 
   * @param iso4217code
   *            The I.S.O 3166 code.
   * @param precision
   *            The precision of the currency.
   * @return The <code>Currency</code> instance if all goes right,
   *         <code>null</code> otherwise.
   */
  @Override
  public Currency getCurrency(final String iso4217code, final int precision) {

    // Empty codes and negative precisions return null without a lookup.
    if (Utilities.isEmpty(iso4217code)) {
      return null;
    } else if (precision < 0) {
      return null;
    }

    Currency[] currencies = this.currenciesByIsoCodeAndPrecision.get(iso4217code);
    // A precision above the highest registered for this ISO code returns null.
    if (currencies != null && currencies.length > precision) {
      return currencies[precision];
    } else {
      return null;
    }
  }

  /**
   * Numeric codes are not supported by this book.
   * 
   * @return always <code>null</code>.
   */
  @Override
  public Currency getCurrency(final int code) {
    // Only string codes are indexed, so numeric lookup always misses.
    return null;
  }
}
