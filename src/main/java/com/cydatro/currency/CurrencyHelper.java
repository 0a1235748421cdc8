package com.cydatro.currency;

/**
 * Helper for common pattern on the currency package.
 * 
 */
public class CurrencyHelper {

  /**
   * Cannot instantiate
   */
  private CurrencyHelper() {
  }

  /**
   * Returns the currency ISO code or if exists a currency referenced by the
   * currency code, the currency ISO code, otherwise the currency code.
   * 
   * @param currencyCode
   *            the currency code.
   * @return currency ISO code or currency code.
   * @throws NullPointerException
   *             currencyCode is null.
   */
  public static final String getCurrencyISOCodeOrCode(final String currencyCode) {
    // Fails with an explicit message before reaching the book lookup.
    if (currencyCode == null) {
      throw new NullPointerException("the argument 'currencyCode' is null");
    }
    Currency currency;
    String isoCurrency = currencyCode;
    // Precondition: Currency.setBook must already have been called.
    CurrencyBook currencyBook = Currency.getBook();
    currency = currencyBook.getCurrency(currencyCode);
    // Codes unknown to the book are returned unchanged.
    if (currency != null) {
      isoCurrency = getCurrencyISOCodeOrCode(currency);
    }
    return isoCurrency;
  }

  /**
   * Returns the currency ISO code or if exists the currency ISO code, otherwise
   * the currency code.
   * 
   * @param currency
   *            the currency.
   * @return The currency ISO code or the currency code.
   * @throws NullPointerException
   *             currency is null.
   */
  public static final String getCurrencyISOCodeOrCode(final Currency currency) {
    // Prefers the ISO code. A currency without one yields its own code. A null currency throws
    // NullPointerException.
    if (currency.getISOCode() == null) {
      return currency.getCode();
    } else {
      return currency.getISOCode();
    }
  }
}
