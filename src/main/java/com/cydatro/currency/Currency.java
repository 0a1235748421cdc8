package com.cydatro.currency;

import com.cydatro.util.Utilities;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The Currency class represents ISO 4217 currencies.
 * <p>
 * This class is not thread safe, otherwise known as "not reentrant". It should
 * be treated as a read-only class. Changing the content of an instance is
 * unsafe and must be avoided.
 */
public class Currency implements Serializable {

  /**
   * Identity of the currency: equals and hashCode use only this field, and books key their main
   * map on it. The checked constructor never leaves it null or empty.
   */
  private String code;

  /**
   * May be null. checkCompatibility compares this rather than the code whenever both currencies
   * have one.
   */
  private String ISOCode;

  /**
   * Set by the checked constructor only when the code equals the ISO code, or taken as passed by
   * the deprecated constructor.
   */
  private boolean isoCurrency;

  private int numericCode;

  private String name;

  /**
   * Zero when the short constructor is used. The deprecated constructor derives the precision from
   * this value.
   */
  private int ratioOfFraction;

  /* the number of figures */
  private int precision;

  /* the smallest unit of the currency expressed as a fraction of the currency */
  private int smallestUnitAsFraction;

  /**
   * The currency book.
   */
  private static CurrencyBook currencyBook;

  /**
   * Creates a new <code>Currency</code> instance.
   * 
   * @param code
   *            The code of the currency (this code can be the I.S.O. 4216 code
   *            - 3 letters - or the I.S.O. 4217 code and currency precision -
   *            4 letters).
   * @param precision
   *            The number of digits required after the decimal digit.
   * @param ISOCode
   *            The (optional) I.S.O. 4217 code (3 alphanumeric letters), or
   *            <code>null</code> if it doesn't exist.
   * @param name
   *            The (optional) name of this currency.
   */
  public Currency(final String code, final int precision, final String ISOCode,
      final String name) {
    // Numeric code, ratio of fraction and smallest unit all default to zero.
    this(code, precision, ISOCode, name, 0, 0, 0);
  }

  /**
   * Creates a new <code>Currency</code> instance.
   * 
   * @param code
   *            The code of the currency (this code can be the I.S.O. 4216 code
   *            - 3 letters - or the I.S.O. 4217 code and currency precision -
   *            4 letters).
   * @param precision
   *            The number of digits required after the decimal digit.
   * @param ISOCode
   *            The (optional) I.S.O. 4217 code (3 alphanumeric letters), or
   *            <code>null</code> if it doesn't exist.
   * @param name
   *            The (optional) name of this currency.
   * @param numericCode
   *            The (optional) numeric code of this currency, or
   *            <code>0</code> if it doesn't exist.
   * @param ratioOfFraction
   *            The number of smallest possible units in a unit.
   * @param smallestUnitAsFraction
   *            the smallest unit of a unit.
   */
  public Currency(final String code, final int precision, final String ISOCode, final String name,
      final int numericCode, final int ratioOfFraction, final int smallestUnitAsFraction) {
    // Rejects a null or empty code, since equals, hashCode and toString rely on it.
    if (Utilities.isEmpty(code)) {
      throw new IllegalArgumentException("code cannot be null");
    }
    // CurrencyMapBook sizes its per-precision array as precision + 1, so a negative value cannot
    // be indexed.
    if (precision < 0) {
      throw new IllegalArgumentException("precision cannot be lower than 0");
    }

    this.code = code;
    this.precision = precision;

    this.ISOCode = ISOCode;
    this.name = name;

    // A code carrying a precision suffix (four letters) is not an ISO currency even when its ISO
    // code is set.
    if (ISOCode != null && code.equals(ISOCode)) {
      this.isoCurrency = true;
    }

    this.numericCode = numericCode;
    this.ratioOfFraction = ratioOfFraction;
    this.smallestUnitAsFraction = smallestUnitAsFraction;
  }

  /**
   * Creates a new <code>Currency</code> instance.
   * 
   * @param ISOCurrency
   *            <code>true</code> if this currency is an ISO currency,
   *            <code>false</code> otherwise.
   * @param alphaCode
   *            The I.S.O. 3166 code (3 alphanumeric letters).
   * @param numericCode
   *            The (optional) numeric code of this currency, or
   *            <code>0</code> if it doesn't exist.
   * @param symbol
   *            The (optional) symbol of this currency, or <code>null</code> if
   *            it doesn't exist.
   * @param fractionSymbol
   *            The (optional) symbol of the fraction, or <code>null</code> if
   *            it doesn't exist.
   * @param name
   *            The (optional) name of this currency.
   * @param fractionName
   *            The (optional) name of the fraction, or <code>null</code> if it
   *            doesn't exist.
   * @param ratioOfFraction
   *            The number of smallest possible units in a unit.
   * @param smallestUnitAsFraction
   *            the smallest unit of a unit.
   * @param EMUCurrency
   *            <code>true</code> if this currency is a currency of the European
   *            Monetary Union; <code>false</code> otherwise.
   * @param euroConversionRate
   *            The Euro conversion rate if this currency is a currency of the
   *            European Monetary Union; <code>null</code> otherwise.
   */
  @Deprecated
  public Currency(final boolean ISOCurrency, final String alphaCode, final int numericCode, // NOSONAR
      final String symbol, final String fractionSymbol, final String name, final String fractionName,
      final int ratioOfFraction, final int smallestUnitAsFraction, final boolean EMUCurrency,
      final BigDecimal euroConversionRate) {

    // Symbols, fraction name, EMU flag and conversion rate are not stored. Their getters return
    // fixed values instead.
    this.isoCurrency = ISOCurrency;
    this.code = alphaCode;
    this.numericCode = numericCode;
    this.name = name;
    this.ratioOfFraction = ratioOfFraction;
    this.smallestUnitAsFraction = smallestUnitAsFraction;

    // Non-ISO currencies keep a null ISO code, so checkCompatibility compares them by code only.
    if (this.isoCurrency) {
      this.ISOCode = this.code;
    }

    // Precision is the number of decimal digits of ratio / smallest unit. For example, 100 / 1 =
    // 100 gives 2, and 1000 / 5 = 200 gives 3. A non-positive smallest unit leaves it at 0 and
    // avoids division by zero.
    this.precision = 0;
    if (smallestUnitAsFraction > 0) {
      int tmp = ratioOfFraction / smallestUnitAsFraction;
      while (tmp > 1) {
        this.precision++;
        tmp /= 10;
      }
    }
  }

  /**
   * Creates a new <code>Currency</code> instance.
   * 
   * @param ISOCurrency
   *            <code>true</code> if this currency is an ISO currency,
   *            <code>false</code> otherwise.
   * @param alphaCode
   *            The I.S.O. 3166 code (3 alphanumeric letters).
   * @param numericCode
   *            The (optional) numeric code of this currency, or
   *            <code>0</code> if it doesn't exist.
   * @param symbol
   *            The (optional) symbol of this currency, or <code>null</code> if
   *            it doesn't exist.
   * @param fractionSymbol
   *            The (optional) symbol of the fraction, or <code>null</code> if
   *            it doesn't exist.
   * @param name
   *            The (optional) name of this currency.
   * @param fractionName
   *            The (optional) name of the fraction, or <code>null</code> if it
   *            doesn't exist.
   * @param ratioOfFraction
   *            The number of smallest possible units in a unit.
   * @param smallestUnitAsFraction
   *            the smallest unit of a unit.
   */
  @Deprecated
  public Currency(final boolean ISOCurrency, final String alphaCode, final int numericCode, // NOSONAR
      final String symbol, final String fractionSymbol, final String name, final String fractionName,
      final int ratioOfFraction, final int smallestUnitAsFraction) {

    // The EMU flag and rate passed here are discarded by the called constructor.
    this(ISOCurrency, alphaCode, numericCode, symbol, fractionSymbol, name, fractionName, ratioOfFraction,
        smallestUnitAsFraction, false, null);
  }

  /**
   * Equality uses the code only. The ISO code, precision and name are ignored, and any
   * non-Currency argument gives false.
   */
  @Override
  public boolean equals(final Object anotherCurrency) {
    if (anotherCurrency == null) {
      return false;
    }
    if (anotherCurrency == this) {
      return true;
    }
    try {
      final Currency comparedCurrency = (Currency) anotherCurrency;
      return (this.code.equals(comparedCurrency.code));
    } catch (ClassCastException e) {
      return false;
    }
  }

  /**
   * Checks the compatibility of two currencies.
   * 
   * @param anotherCurrency
   *            another currency.
   * @return true or false depending on the compatibility of the two currencies.
   */
  public boolean checkCompatibility(final Currency anotherCurrency) {
    if (anotherCurrency == null) {
      return false;
    }

    if (this == anotherCurrency) {
      return true;
    }

    // Neither currency has an ISO code: fall back to the plain codes.
    if (this.getISOCode() == null && anotherCurrency.getISOCode() == null) {
      return this.getCode().equals(anotherCurrency.getCode());
    }

    // Both have an ISO code: codes with different precision suffixes but the same ISO code are
    // compatible.
    if (this.getISOCode() != null && anotherCurrency.getISOCode() != null) {
      return this.getISOCode().equals(anotherCurrency.getISOCode());
    }

    // Only one side has an ISO code: never compatible, even if the codes match.
    return false;
  }

  @Override
  public int hashCode() {
    // Must stay based on the code alone to agree with equals.
    return code.hashCode();
  }

  /**
   * Returns the I.S.O. 3166 or 4217 code of this currency.
   * 
   * @return the I.S.O. 3166 or 4217 code of this currency.
   */
  @Override
  public String toString() {
    return this.code;
  }

  /**
   * Is this currency an I.S.O. currency?
   * 
   * @return <code>true</code> if this currency is an I.S.O. currency,
   *         <code>false</code> otherwise.
   */
  public boolean isISOCurrency() {
    return this.isoCurrency;
  }

  /**
   * Returns the I.S.O. 3166 code of this currency.
   * 
   * @return the I.S.O. 3166 code of this currency.
   */
  @Deprecated
  public String getAlphaCode() {
    return this.code;
  }

  /**
   * Returns the numeric code of this currency.
   * 
   * @return the numeric code of this currency.
   */
  public int getNumericCode() {
    return this.numericCode;
  }

  /**
   * Returns the (optional) symbol of this currency.
   * 
   * @return always <code>null</code>.
   */
  @Deprecated
  public String getSymbol() {
    // Deprecated accessors return fixed values, because the constructors do not keep these
    // attributes.
    return null;
  }

  /**
   * Returns the (optional) symbol of the fraction.
   * 
   * @return always <code>null</code>.
   */
  @Deprecated
  public String getFractionSymbol() {
    return null;
  }

  /**
   * Returns the name of this currency.
   * 
   * @return the name of this currency.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Returns the (optional) name of the fraction.
   * 
   * @return always <code>null</code>.
   */
  @Deprecated
  public String getFractionName() {
    return null;
  }

  /**
   * Returns the number of smallest possible units in a unit.
   * 
   * @return the number of smallest possible units in a unit.
   */
  public int getRatioOfFraction() {
    return this.ratioOfFraction;
  }

  /**
   * Returns the smallest unit as a fraction of the currency.
   * 
   * @return the smallest unit as a fraction of the currency.
   */
  public int getSmallestUnitAsFraction() {
    return this.smallestUnitAsFraction;
  }

  /**
   * Is this currency a currency of the European Monetary Union?
   * 
   * @return always <code>false</code>.
   */
  @Deprecated
  public boolean isEMUCurrency() {
    return false;
  }

  /**
   * Returns the Euro conversion rate if this currency is a currency of the
   * European Monetary Union.
   * 
   * @return always zero.
   */
  @Deprecated
  public BigDecimal getEuroConversionRate() {
    return BigDecimal.ZERO;
  }

  /**
   * Get the precision for this currency.
   * 
   * @return The precision.
   */
  public int getPrecision() {
    return this.precision;
  }

  /**
   * Get the code of the currency.
   * 
   * @return The code of the currency.
   */
  public String getCode() {
    return this.code;
  }

  /**
   * Get the ISO code of the currency.
   * 
   * @return The ISO code, or <code>null</code> if it doesn't exist.
   */
  public String getISOCode() {
    return this.ISOCode;
  }

  /**
   * Get the currency book.
   * 
   * @return The currency book.
   */
  public static CurrencyBook getBook() {
    // Null until setBook is called. Money.getBook turns that into
    // CurrencyBookNotInitializedException.
    return currencyBook;
  }

  /**
   * Set the currency book.
   * 
   * @param book
   *            The currency book.
   */
  public static void setBook(final CurrencyBook book) {
    // Static and unsynchronized: the book is shared by every Money and CurrencyHelper call in the
    // class loader.
    currencyBook = book;
  }

  /**
   * Kept fixed so that instances serialized earlier can still be read after compatible field
   * changes.
   */
  static final long serialVersionUID = -101295178936988349L;
}// class
