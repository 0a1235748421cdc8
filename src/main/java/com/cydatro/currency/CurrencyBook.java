package com.cydatro.currency;

import java.util.Vector;

/**
 * The CurrencyBook interface defines the interface for a set of currencies.
 */
public interface CurrencyBook {

  /**
   * Gets a currency from the book according to its numeric code.
   * 
   * @param code
   *            The numeric code.
   * @return The <code>Currency</code> instance if all goes right,
   *         <code>null</code> otherwise.
   */
  @Deprecated
  public Currency getCurrency(int code);

  /**
   * Gets a currency from the book according to its code.
   * 
   * @param code
   *            The code of the currency (this code can be the I.S.O. 4216 code
   *            - 3 letters - or the I.S.O. 4217 code and currency precision -
   *            4 letters).
   * @return The <code>Currency</code> instance if all goes right,
   *         <code>null</code> otherwise.
   */
  public Currency getCurrency(String code);

  /**
   * Gets a currency from the book according to its ISO 3166 code.
   * 
   * @param iso4217code
   *            The I.S.O 3166 code.
   * @param precision
   *            The precision of the currency.
   * @return The <code>Currency</code> instance if all goes right,
   *         <code>null</code> otherwise.
   */
  public Currency getCurrency(String iso4217code, int precision);

  /**
   * Adds a currency to the book.
   * 
   * @param currency
   *            The <code>Currency</code> instance to add.
   */
  @Deprecated
  public void addCurrency(Currency currency);

  /**
   * Gets a list of the currencies in the book.
   * 
   * @return A vector containing all the <code>Currency</code> instances in the
   *         book.
   */
  public Vector<Currency> getCurrencies();

}
