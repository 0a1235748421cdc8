package com.cydatro.currency;

import com.cydatro.util.NullArgumentException;

import java.util.Vector;

/**
 * The Currency Book notifier provides a way to tell the user if an unkonwn
 * currency has been requested. This can be used to manage user translation of
 * its unknown currencies. An instance of is class delegates its management to
 * the current {@link CurrencyBook currency book}.
 * 
 */
public class CurrencyBookNotifier implements CurrencyBook {

  /**
   * The currency book currently used by this instance.
   */
  private CurrencyBook currenciesBook;

  /**
   * The user interface.
   */
  private final ICurrencyBookNotifier notifier;

  /**
   * The user interface
   */
  public interface ICurrencyBookNotifier {

    /**
     * This event occurs when an unknown currency has been requested. It allows
     * the user to use another currency book to support that unknown currency.
     * 
     * @param currencyCode
     *            The unknown currency code.
     * @param currentCurrencyBook
     *            The current currency book used by the notifier.
     * @return An alternative currency book, or <code>null</code>.
     */
    public CurrencyBook onUnknownCurrency(String currencyCode, CurrencyBook currentCurrencyBook);
  }

  /**
   * Create an instance.
   * 
   * @param currenciesBook
   *            The currency book to delegate to.
   * @param notifier
   *            The user interface to notify.
   */
  public CurrencyBookNotifier(final CurrencyBook currenciesBook,
      final ICurrencyBookNotifier notifier) {
    // Both references are dereferenced by every delegating method, so they are required up front.
    if (currenciesBook == null) {
      throw new NullArgumentException("currenciesBook");
    }
    if (notifier == null) {
      throw new NullArgumentException("notifier");
    }

    this.currenciesBook = currenciesBook;
    this.notifier = notifier;
  }

  @Override
  public void addCurrency(final Currency currency) {
    // Additions go to the current book. After the notifier swaps books, earlier additions stay in
    // the old one.
    this.currenciesBook.addCurrency(currency);
  }

  @Override
  public Vector<Currency> getCurrencies() {
    return this.currenciesBook.getCurrencies();
  }

  @Override
  public Currency getCurrency(final int code) {
    return this.currenciesBook.getCurrency(code);
  }

  @Override
  public Currency getCurrency(final String code) {
    // The notifier is consulted only when the current book has no match.
    Currency currency = this.currenciesBook.getCurrency(code);
    if (currency != null) {
      return currency;
    }

    // A non-null returned book replaces the current one for all later calls, not just this lookup.
    // A null return keeps the current book.
    CurrencyBook newCurrenciesBook = this.notifier.onUnknownCurrency(code, this.currenciesBook);
    if (newCurrenciesBook != null) {
      this.currenciesBook = newCurrenciesBook;
    }

    // Retried on whichever book is now current, so the result can still be null.
    return this.currenciesBook.getCurrency(code);
  }

  @Override
  public Currency getCurrency(final String iso4217code, final int precision) {
    return this.currenciesBook.getCurrency(iso4217code, precision);
  }

  /**
   * Notify the user without a currency code, and use the returned currency
   * book if any.
   */
  public void doNotification() {
    // Passes a null code, so onUnknownCurrency implementations must accept null.
    CurrencyBook newCurrenciesBook = this.notifier.onUnknownCurrency(null, this.currenciesBook);
    if (newCurrenciesBook != null) {
      this.currenciesBook = newCurrenciesBook;
    }
  }

}
