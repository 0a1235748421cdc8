package com.cydatro.currency;

import com.cydatro.util.Utilities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * The <code>Money</code> class provides an abstraction over currency values;
 * used to represent money. <br>
 * This class is <em>not reentrant</em>.
 * <p>
 * The constructors of this class accept a internal precision parameter. The
 * precision correspond to the scale of the internal BigDecimal. It is really
 * important to understand that this internal precision has nothing to do with
 * the fraction digits of the currency. To be usefull, the internal precision
 * must be equal of greater to the currency fraction digits. If the internal
 * precision is lower than the currency fraction digits back to back conversions
 * currency/money/currency may be wrong. For example, the pivot currency in same
 * exchange algorithms can be a special currency with a precision of 6. This
 * currency can be used with an internal precision of 6 or more. Note that
 * constructors {@code Money(BigDecimal, Currency)} and
 * {@code Money(String)} use an internal precision equal to the number of
 * digits found in the amount parameter, at least the currency precision. The
 * constructor {@code Money(BigDecimal, Currency, int)} allows to specify the
 * internal precision.
 * <p>
 * This class uses the <code>Currency</code> class and the
 * <code>CurrencyBook</code> interface as reference for I.S.O. 4217 currencies.
 * If the <code>Currency</code> class contains a book reference different from
 * <code>null</code>, all its amount-related behaviours will be based on the
 * <code>Currency</code> class.
 * 
 */
public class Money implements Serializable {

  // CONSTANTS
  /**
   * Rounding mode to the nearest neighbor unless both neighbors are
   * equidistant, in which case round up.
   */
  public static final int NEAREST = 0;

  /**
   * Rounding mode to truncate.
   */
  public static final int TRUNCATE = 1;

  /**
   * Rounding mode to round away from zero.
   */
  public static final int RAISE = 2;

  /**
   * serialVersionUID
   */
  static final long serialVersionUID = -5565258736037040219L;

  /**
   * Currency.
   */
  private Currency currency;

  /* And the amount, here a BigDecimal */
  private BigDecimal amount;

  /**
   * The precision.
   */
  private int precision;

  /**
   * Create a money from a IS0 4217 string.
   * 
   * @param s
   *            ISO 4217 currency code and money value, should have a format
   *            like "EUR 13.46"
   * @exception IllegalArgumentException
   *                Thrown if specified string is not correctly formatted.
   */
  public Money(final String s) throws IllegalArgumentException {
    // Get the currency
    if (Utilities.isEmpty(s)) {
      // Rejects null as well as "".
      throw new IllegalArgumentException("Money string cannot be null or empty.");
    }

    // Get the currency and remove it from the string
    String currStr;
    // The currency code must be 3 to 5 characters before the first space. "EUR 13.46" has its
    // space at 3. A string without a space gives -1 and is rejected.
    int firstSpaceChar = s.indexOf(' ');
    if ((firstSpaceChar < 3) || (firstSpaceChar > 5)) {
      throw new IllegalArgumentException("No currency provided ('" + s + "').");
    }
    try {
      currStr = s.substring(0, firstSpaceChar);
    } catch (IndexOutOfBoundsException iobe) {
      throw new IllegalArgumentException("No currency provided ('" + s + "').", iobe);
    }
    if (Utilities.isEmpty(currStr)) {
      throw new IllegalArgumentException("No currency provided ('" + s + "').");
    }
    // Resolved through the static book. An unknown code throws IllegalArgumentException, and a
    // missing book throws CurrencyBookNotInitializedException.
    this.currency = getCurrencyFromCode(currStr);

    // Get to the amount string
    int i = firstSpaceChar;
    // Any number of spaces may separate the code from the amount.
    while ((i < s.length()) && (s.charAt(i) == ' ')) {
      i++;
    }
    String amountStr;
    try {
      // Trailing spaces only leave an empty string here, which BigDecimal then rejects below.
      amountStr = s.substring(i);
    } catch (IndexOutOfBoundsException iobe) {
      throw new IllegalArgumentException("No amount provided.", iobe);
    }

    // Get the amount
    try {
      // Any BigDecimal syntax is accepted, including exponents such as "1E+3" (scale -3).
      this.amount = new BigDecimal(amountStr);
    } catch (NumberFormatException nfe) {
      throw new IllegalArgumentException("Amount ('" + amountStr + "') is badly formatted.", nfe);
    }
    // Pads up to the currency precision and never reduces. With precision 2, "13.5" becomes 13.50,
    // while "13.456" keeps scale 3. Increasing the scale is exact, so no rounding mode is needed.
    if (this.amount.scale() < this.currency.getPrecision()) {
      this.amount = this.amount.setScale(this.currency.getPrecision());
    }
    // Internal precision is the scale after padding.
    this.precision = this.amount.scale();
  }// Money(String)

  /**
   * Creates a new <code>Money</code> instance.<br>
   * Contrary to the constructor {@code Money(BigDecimal, Currency)} this
   * constructor allows the specification of internal precision.<br>
   * 
   * @param aAmount
   *            The amount <b>in the currency unit</b>.
   * @param aCurrency
   *            The currency of this <code>Money</code> object.
   * @param internalPrecision
   *            The internal precision.
   * @exception IllegalArgumentException
   *                Thrown if <code>currency==null</code>
   */
  public Money(final BigDecimal aAmount, final Currency aCurrency, final int internalPrecision) {
    // The amount must not be null, because setAmountScale reads its scale.
    this.amount = aAmount;
    this.currency = aCurrency;
    if (this.currency == null) {
      throw new IllegalArgumentException("Currency cannot be null.");
    }

    // The internal precision may be below the amount's scale, which then rounds half up: 1.235 at
    // precision 2 gives 1.24.
    this.precision = internalPrecision;
    this.amount = setAmountScale(this.amount, this.precision, BigDecimal.ROUND_HALF_UP);
  }// Money(BigDecimal, Currency, int)

  /**
   * Creates a new <code>Money</code> instance.<br>
   * Contrary to the constructor {@code Money(BigDecimal, Currency)} this
   * constructor allows the specification of internal precision.<br>
   * 
   * @param aAmount
   *            The amount <b>in the currency unit</b>.
   * @param aCurrency
   *            The currency of this <code>Money</code> object.
   * @param internalPrecision
   *            The internal precision.
   * @param roundingMode
   *            The rounding mode used to set the amount scale.
   * @exception IllegalArgumentException
   *                Thrown if <code>currency==null</code>
   */
  public Money(final BigDecimal aAmount, final Currency aCurrency, final int internalPrecision,
      final int roundingMode) {
    this.amount = aAmount;
    this.currency = aCurrency;
    if (this.currency == null) {
      throw new IllegalArgumentException("Currency cannot be null.");
    }

    this.precision = internalPrecision;
    // roundingMode is a Money constant (NEAREST, TRUNCATE, RAISE). An invalid value is rejected
    // only when the scale has to change.
    if (this.amount.scale() != internalPrecision) {
      this.amount = setAmountScale(this.amount, internalPrecision, convertRounding(roundingMode));
    }
  }// Money(BigDecimal, Currency, int, int)

  /**
   * Creates a new <code>Money</code> instance.<br>
   * 
   * @param anAmount
   *            The amount <b>in the currency unit</b>.
   * @param currencyCode
   *            The ISO 3166 code of the currency.
   * 
   * @exception IllegalArgumentException
   *                Thrown if <code>currency</code> is unknown.
   */
  public Money(final BigDecimal anAmount, final String currencyCode) {
    // The currency code is resolved through the static book. Unknown codes throw
    // IllegalArgumentException.
    this(anAmount, getCurrencyFromCode(currencyCode));
  }// Money(BigDecimal, String)

  /**
   * Creates a new <code>Money</code> instance.<br>
   * 
   * @param anAmount
   *            The amount <b>in the currency unit</b>.
   * @param currencyCode
   *            The ISO 3166 code of the currency.
   * @param internalPrecision
   *            The internal precision.
   * @param roundingMode
   *            The rounding mode used to set the amount scale.
   * 
   * @exception IllegalArgumentException
   *                Thrown if <code>currency</code> is unknown.
   */
  public Money(final BigDecimal anAmount, final String currencyCode, final int internalPrecision,
      final int roundingMode) {
    this(anAmount, getCurrencyFromCode(currencyCode), internalPrecision, roundingMode);
  }// Money(BigDecimal, String, int, int)

  /**
   * Creates a new <code>Money</code> instance.
   * 
   * @param amount
   *            The amount <b>in the currency unit</b>.
   * @param currency
   *            The currency of this <code>Money</code> object.
   * @exception IllegalArgumentException
   *                Thrown if <code>currency==null</code>
   */
  public Money(final BigDecimal amount, final Currency currency) {
    this.amount = amount;
    this.currency = currency;
    if (this.currency == null) {
      throw new IllegalArgumentException("Currency cannot be null.");
    }

    // Precision starts at the amount's scale and is only raised to the currency precision, never
    // lowered. With precision 2, 5 becomes 5.00 and 1.2345 keeps scale 4.
    this.precision = this.amount.scale();
    if (this.precision < this.currency.getPrecision()) {
      this.precision = this.currency.getPrecision();
      // Only raises the scale, which is exact, so ROUND_UNNECESSARY does not throw here.
      try {
        this.amount = setAmountScale(this.amount, this.precision, BigDecimal.ROUND_UNNECESSARY);
      } catch (ArithmeticException impossible) {
        // nothing (transient state)
      }
    }

  }// Money(BigDecimal, Currency)

  /**
   * Check if this monetary value is zero.
   * 
   * @return true is the monetary value is zero else return false.
   */
  public boolean isZero() {
    // Numeric comparison, so 0, 0.00 and -0.0 all count as zero.
    return (this.amount.compareTo(BigDecimal.ZERO) == 0);
  }

  /**
   * Duplicate this amount of money.
   * 
   * @return A duplicate of this money.
   */
  public Money duplicate() {
    // Precision is recomputed from the amount's scale. The Currency instance is shared, not
    // copied.
    return new Money(this.amount, this.currency);
  }// duplicate()

  /**
   * Returns the currency of this <code>Money</code> object.
   * 
   * @return The currency of this <code>Money</code> object.
   */
  public Currency getCurrency() {
    return this.currency;
  }// getCurrency()

  /**
   * Returns the amount of this <code>Money</code> object.
   * 
   * @return The amount of this <code>Money</code> object.
   */
  public BigDecimal getAmount() {
    return this.amount;
  }// getAmount()

  /**
   * Returns this <code>Money</code> object negated.
   * 
   * @return A new <code>Money</code> instance with the negated amount.
   */
  public Money negate() {
    return new Money(this.amount.negate(), this.currency);
  }// negate()

  /**
   * Adds this object to a value of type <code>Money</code> and returns the
   * result.
   * 
   * @param val
   *            The value to add to this object.
   * @return The sum of this <code>Money</code> object with the specified value.
   * @throws IncompatibleCurrenciesException
   *             Thrown when the specified currency is not compatible with the
   *             currency of this <code>Money</code> object.
   */
  public Money add(final Money val) throws IncompatibleCurrenciesException {
    compatibilityCheck(val);
    // The result takes this object's currency, even when val's currency is only compatible, and
    // the larger of the two precisions. 1.5 (precision 1) + 2.25 (precision 2) gives 3.75 at
    // precision 2.
    return new Money(this.amount.add(val.amount), this.currency, Math.max(this.precision, val.precision));
  }// add(Money)

  /**
   * Adds this object to a value of type <code>Money</code> and returns the
   * result.
   * 
   * @param val
   *            The value to add to this object.
   * @param precision
   *            the precision of the result
   * @param roundingMode
   *            the roundingMode
   * @return The sum of this <code>Money</code> object with the specified value.
   * @throws IncompatibleCurrenciesException
   *             Thrown when the specified currency is not compatible with the
   *             currency of this <code>Money</code> object.
   */
  public Money add(final Money val, final int precision, final int roundingMode)
      throws IncompatibleCurrenciesException {
    compatibilityCheck(val);
    BigDecimal result = this.amount.add(val.amount);
    // The exact sum is rounded once, to the requested scale, with a Money rounding constant.
    return new Money(setPrecision(result, precision, roundingMode), this.currency, precision);
  }// add(Money, int, int)

  /**
   * Subtracts to this object a value of type <code>Money</code> and returns the
   * result.
   * 
   * @param val
   *            The value to subtract from this object.
   * @return The result of subtracting the specified value from this
   *         <code>Money</code> object.
   * @throws IncompatibleCurrenciesException
   *             Thrown when the specified currency is not compatible with the
   *             currency of this <code>Money</code> object.
   */
  public Money subtract(final Money val) throws IncompatibleCurrenciesException {
    compatibilityCheck(val);
    return new Money(this.amount.subtract(val.amount), this.currency, Math.max(this.precision, val.precision));
  }// subtract(Money)

  /**
   * Subtracts to this object a value of type <code>Money</code> and returns the
   * result.
   * 
   * @param val
   *            The value to subtract from this object.
   * @param precision
   *            the precision of the result
   * @param roundingMode
   *            the roundingMode
   * @return The result of subtracting the specified value from this
   *         <code>Money</code> object.
   * @throws IncompatibleCurrenciesException
   *             Thrown when the specified currency is not compatible with the
   *             currency of this <code>Money</code> object.
   */
  public Money subtract(final Money val, final int precision, final int roundingMode)
      throws IncompatibleCurrenciesException {
    compatibilityCheck(val);
    BigDecimal result = this.amount.subtract(val.amount);
    // The exact difference is rounded once, to the requested scale.
    return new Money(setPrecision(result, precision, roundingMode), this.currency, precision);
  }// subtract(Money, int, int)

  /**
   * Multiplies this <code>Money</code> object by a number.<br>
   * The precision of the resulting Money is set to the precision of the
   * Multiplicand.
   * 
   * @param val
   *            The number to multiply to this <code>Money</code> object.
   * @param roundingMode
   *            the roundingMode
   * @return A new <code>Money</code> object corresponding to this
   *         <code>Money</code> object multiplied by the specified number.
   */
  public Money multiply(final BigDecimal val, final int roundingMode) {
    // The product's scale is the sum of both scales, then rounded back to this precision. 10.00 ×
    // 0.333 = 3.33000 gives 3.33 with NEAREST.
    BigDecimal d = this.amount.multiply(val);
    return new Money(setPrecision(d, this.precision, roundingMode), this.currency, this.precision);
  }// multiply(BigDecimal, int)

  /**
   * Multiplies this <code>Money</code> object by a number.<br>
   * 
   * @param val
   *            The number to multiply to this <code>Money</code> object.
   * @param internalPrecision
   *            The internal precision of the result.
   * @param roundingMode
   *            the roundingMode
   * @return A new <code>Money</code> object corresponding to this
   *         <code>Money</code> object multiplied by the specified number.
   */
  public Money multiply(final BigDecimal val, final int internalPrecision, final int roundingMode) {
    BigDecimal d = this.amount.multiply(val);
    return new Money(setPrecision(d, internalPrecision, roundingMode), this.currency, internalPrecision);
  }// multiply(BigDecimal, int, int)

  /**
   * Divide this <code>Money</code> object by a number. The precision of the
   * resulting Money is set to the precision of the Dividend.
   * 
   * @param val
   *            The number to divide to this <code>Money</code> object.
   * @param roundingMode
   *            the roundingMode
   * @return A new <code>Money</code> object corresponding to this
   *         <code>Money</code> object divided by the specified number.
   * @throws ArithmeticException
   *             Thrown when divider is zero.
   */
  public Money divide(final BigDecimal val, final int roundingMode) throws ArithmeticException {
    // Dividing straight to the target scale avoids non-terminating quotients. A zero divisor
    // throws ArithmeticException.
    return new Money(this.amount.divide(val, this.precision, convertRounding(roundingMode)), this.currency,
        this.precision);
  }// divide(BigDecimal, int)

  /**
   * Divide this <code>Money</code> object by a number.
   * 
   * @param val
   *            The number to divide to this <code>Money</code> object.
   * @param internalPrecision
   *            The internal precision of the result.
   * @param roundingMode
   *            the roundingMode
   * @return A new <code>Money</code> object corresponding to this
   *         <code>Money</code> object divided by the specified number.
   * @throws ArithmeticException
   *             Thrown when divider is zero.
   */
  public Money divide(final BigDecimal val, final int internalPrecision, final int roundingMode)
      throws ArithmeticException {
    return new Money(this.amount.divide(val, internalPrecision, convertRounding(roundingMode)), this.currency,
        internalPrecision);
  }// divide(BigDecimal, int, int)

  /**
   * Compares this <code>Money</code> object with a value of type
   * <code>Money</code> object and returns the greatest value.
   * 
   * @param val
   *            The <code>Money</code> to compare to this <code>Money</code>.
   * @return The greatest value; the specified <code>Money</code> object if the
   *         two objects are equal.
   * @throws IncompatibleCurrenciesException
   *             Thrown when the specified currency is not compatible with the
   *             currency of this <code>Money</code> object.
   */
  public Money max(final Money val) throws IncompatibleCurrenciesException {
    // On a tie val is returned, not this.
    return (compareTo(val) > 0 ? this : val);
  }// max(Money)

  /**
   * Compares this <code>Money</code> object with a value of type
   * <code>Money</code> and returns the smallest value.
   * 
   * @param val
   *            The <code>Money</code> to compare to this <code>Money</code>.
   * @return The smallest value; the specified <code>Money</code> object if the
   *         two objects are equal.
   * @throws IncompatibleCurrenciesException
   *             Thrown when the specified currency is not compatible with the
   *             currency of this <code>Money</code> object.
   */
  public Money min(final Money val) throws IncompatibleCurrenciesException {
    // On a tie val is returned, not this.
    return (compareTo(val) < 0 ? this : val);
  }// min(Money)

  /**
   * Tests whether this <code>Money</code> object is equal to another value.
   * Note that two money object with two different internal precision are
   * equals.
   * 
   * @param moneyAmount
   *            The value to compare to this <code>Money</code> object.
   * @return <code>true</code> if the two money objects have the same
   *         <code>currency</code> and the same <code>amount</code>.
   */
  @Override
  public boolean equals(final Object moneyAmount) {
    // Compares amounts numerically, ignoring scale, and currencies by compatibility rather than
    // equality. hashCode must therefore ignore both scale and currency.
    if (moneyAmount == null) {
      return false;
    }
    try {
      Money compared = (Money) moneyAmount;
      // Incompatible currencies give false instead of propagating the checked exception.
      compatibilityCheck(compared);
      return (this.amount.compareTo(compared.amount) == 0);
    } catch (ClassCastException e) {
      return false;
    } catch (IncompatibleCurrenciesException e) {
      return false;
    }
  }// equals(Object)

  /**
   * Returns the hash code of this <code>Money</code> object.
   * 
   * @return The hash code of this <code>Money</code> object.
   */
  @Override
  public int hashCode() {
    // independent of the scale, as equals is
    if (this.amount.signum() == 0) {
      return 0;
    }
    // Stripping trailing zeros makes 1.50 and 1.5 hash alike. Zero is handled above, so every
    // scale of zero hashes to 0.
    return this.amount.stripTrailingZeros().hashCode();
  }// hashCode()

  /**
   * Compares this <code>Money</code> object with the specified
   * <code>Money</code> object.
   * 
   * @param val
   *            The money value to compare.
   * @return 0 if this object is numerically equal to the specified money, 1 if
   *         this object is numerically greater than specified money, and -1 if
   *         this object is numerically less than specified money.
   * @throws IncompatibleCurrenciesException
   *             If the currency of the specified money is different from the
   *             currency of this money.
   */
  public int compareTo(final Money val) throws IncompatibleCurrenciesException {
    // Incompatible currencies throw instead of being ordered.
    compatibilityCheck(val);
    return (this.amount.compareTo(val.amount));
  }// compareTo(Money)

  /**
   * Round the Money to the currency precision. The new amount of money is set
   * with the rounding function in parameter.
   * 
   * @param roundingMode
   *            the rounding mode
   * @return the rounded money
   */
  public Money round(final int roundingMode) {
    // Rounds only when the scale exceeds the currency precision. With EUR at precision 2, 1.235
    // gives 1.24 (NEAREST or RAISE) or 1.23 (TRUNCATE).
    if (this.amount.scale() > this.currency.getPrecision()) {
      return new Money(setAmountScale(this.amount, this.currency.getPrecision(), convertRounding(roundingMode)),
          this.currency, this.currency.getPrecision());
    } else {
      // Amounts already at or below the currency precision come back as this very instance, with
      // their scale kept.
      return this;
    }
  }// round(int)

  /**
   * Round the Money with the rouding function in parameter.
   * 
   * @param scale
   *            the scale
   * @param roundingMode
   *            the rounding mode
   * @return the rounded money
   */
  public Money round(final int scale, final int roundingMode) {
    // The two-argument constructor raises the scale back to the currency precision: round(0,
    // NEAREST) on 1.50 EUR gives 2, stored as 2.00.
    return new Money(setAmountScale(this.amount, scale, convertRounding(roundingMode)), this.currency);
  }// round(int, int)

  /**
   * Returns a <code>String</code> representation of this <code>Money</code>
   * object.<br>
   * The <code>String</code> representation is formatted as follows:
   * &quot;currency amount&quot;. <br>
   * The precision of the amount is set to the currency precision when possible
   * without rounding.
   * 
   * @return A <code>String</code> representation of this <code>Money</code>
   *         object.
   */
  @Override
  public String toString() {
    try {
      // Shown at the currency precision only if no digit is lost. 1.5000 EUR prints "EUR 1.50",
      // while 1.2345 throws here and prints "EUR 1.2345" below.
      BigDecimal displayedAmount = setAmountScale(this.amount, this.currency.getPrecision(),
          BigDecimal.ROUND_UNNECESSARY);
      return (this.currency.toString() + " " + displayedAmount.toString());
    } catch (ArithmeticException e) {
      return (this.currency.toString() + " " + this.amount.toString());
    }
  }// toString()

  /**
   * Convert this Money amount to Euro.
   * 
   * @return The converted value in Euro.
   * @throws IncompatibleCurrenciesException
   *             Thrown when this currency is not a currency of the European
   *             Monetary Union.
   */
  public Money toEuro() throws IncompatibleCurrenciesException {

    if (!getCurrency().isEMUCurrency()) {
      throw new IncompatibleCurrenciesException();
    }

    BigDecimal euroAmount = this.amount.divide(getCurrency().getEuroConversionRate(), this.precision,
        BigDecimal.ROUND_HALF_UP);
    return new Money(euroAmount, getCurrencyFromCode("EUR"));
  }// toEuro()

  /**
   * Convert this Money amount to a Euro-Zone currency.
   * 
   * @param toCurrency
   *            The Euro-Zone currency.
   * @return The converted value in the <code>toCurrency</code> currency.
   * @throws IncompatibleCurrenciesException
   *             Thrown when <code>toCurrency</code> is not a currency of the
   *             European Monetary Union or when the currency of this
   *             <code>Money</code> object is not a EURO.
   */
  public Money toEMUCurrency(final Currency toCurrency) throws IncompatibleCurrenciesException {
    if (!toCurrency.isEMUCurrency()) {
      throw new IncompatibleCurrenciesException();
    }

    if (!getCurrency().checkCompatibility(getBook().getCurrency("EUR"))) {
      throw new IncompatibleCurrenciesException();
    }

    BigDecimal toAmount = this.amount.multiply(toCurrency.getEuroConversionRate());
    return new Money(toAmount, toCurrency);
  }// toEMUCurrency(Currency)

  /**
   * Checks to see if the String is in "currency amount" format, so an ISO 4216
   * code, followed by some spaces followed by the amount value (should be
   * parseable by a BigDecimal).<br>
   * 
   * @param s
   *            The string to test.
   * @return <code>true</code> if the string is a money format or
   *         <code>false</code> if not.
   */
  public static boolean isMoneyFormat(final String s) {
    // Check minimal length
    if (s.length() < 5) {
      // The shortest money string is a code, one space and one digit, such as "EUR 1".
      return false;
    }

    // Get the currency
    String curr = s.substring(0, 3);

    // go to the amount string
    int i = 3;
    while ((i < s.length()) && (s.charAt(i) == ' ')) {
      i++;
    }
    // Trailing spaces stay in the amount and make the BigDecimal parse fail.
    String amountStr = s.substring(i);

    // check the currency validity
    Currency currency = getBook().getCurrency(curr);

    // check the amount validity
    try {
      new BigDecimal(amountStr);
    } catch (NumberFormatException nfe) {
      return false;
    }

    return (currency != null);
  }// isMoneyFormat(String)

  /**
   * Set the given scale in the given amount.<br>
   * This function is optimized if the new scale exceeds the current scale by
   * 0 to 6.
   * 
   * @param amount
   *            An amount.
   * @param newScale
   *            A new scale for the amount.
   * @param roundingMode
   *            If the newScale is shorter than the current scale, defines the
   *            rounding method to use:
   *            <ul>
   *            <li>BigDecimal.ROUND_UP(0): Rounding mode to round away from
   *            zero.
   *            <li>BigDecimal.ROUND_DOWN(1): Rounding mode to truncate.
   *            <li>BigDecimal.ROUND_HALF_UP(4): Rounding mode to round towards
   *            "nearest neighbor" unless both neighbors are equidistant, in
   *            which case round up.
   *            <li>BigDecimal.ROUND_HALF_DOWN(5): Rounding mode to round
   *            towards "nearest neighbor" unless both neighbors are
   *            equidistant, in which case round down.
   *            </ul>
   * @return the amount with the new scale
   */
  private BigDecimal setAmountScale(final BigDecimal amount, final int newScale, final int roundingMode) {

    // Scale increases of 1 to 6 multiply the unscaled value, which is exact and ignores
    // roundingMode. 1.5 (unscaled 15, scale 1) to scale 3 gives 15 × 100 = 1500 at scale 3, i.e.
    // 1.500. All other differences, including decreases, go through setScale and need a BigDecimal
    // rounding constant, not a Money one.
    int scale = amount.scale();
    int scaleDiff = newScale - scale;
    switch (scaleDiff) {
      case 0:
        return amount;
      case 1:
        return new BigDecimal(amount.unscaledValue().multiply(TEN), newScale);
      case 2:
        return new BigDecimal(amount.unscaledValue().multiply(HUNDRED), newScale);
      case 3:
        return new BigDecimal(amount.unscaledValue().multiply(THOUSAND), newScale);
      case 4:
        return new BigDecimal(amount.unscaledValue().multiply(TEN_THOUSAND), newScale);
      case 5:
        return new BigDecimal(amount.unscaledValue().multiply(HUNDRED_THOUSAND), newScale);
      case 6:
        return new BigDecimal(amount.unscaledValue().multiply(MILLION), newScale);
      default:
        return amount.setScale(newScale, roundingMode);
    }
  }// setAmountScale(BigDecimal, int, int)

  /**
   * Convert a Money rounding to a BigDecimal rounding.
   * 
   * @param rounding
   *            A Money rounding NEAREST, TRUNCATE or RAISE.
   * @return A BigDecimal rounding: BigDecimal.ROUND_UP(0): Rounding mode to
   *         round away from zero.<br>
   *         BigDecimal.ROUND_DOWN(1): Rounding mode to truncate.<br>
   *         BigDecimal.ROUND_HALF_UP(4): Rounding mode to round towards
   *         "nearest neighbor" unless both neighbors are equidistant, in which
   *         case round up.
   * @exception IllegalArgumentException
   *                Thrown if the rounding doesn't exists.
   */
  public static int convertRounding(final int rounding) {

    // Every Money operation taking a rounding goes through here, so unknown modes fail with
    // IllegalArgumentException. NEAREST maps 2.5 to 3 and -2.5 to -3. RAISE maps 1.231 to 1.24 at
    // scale 2.
    switch (rounding) {
      case NEAREST:
        return BigDecimal.ROUND_HALF_UP; // NOSONAR
      case TRUNCATE:
        return BigDecimal.ROUND_DOWN; // NOSONAR
      case RAISE:
        return BigDecimal.ROUND_UP; // NOSONAR
      default:
        throw new IllegalArgumentException("Rounding " + rounding + " is not a valid rounding.");
    }
  }// convertRounding(int)

  /**
   * Gets the rounding Money value corresponding to the given rounding string.
   * 
   * @param rounding
   *            A rounding string ("NEAREST", "TRUNCATE" or "RAISE").
   * @return The corresponding Money rounding value: -1, 0, 1, or 2. An invalid
   *         rounding string return -1.
   */
  public static int getRounding(final String rounding) {
    // Matching ignores case. Null and unknown strings give -1, which convertRounding rejects.
    if (rounding == null) {
      return -1;
    } else if ("NEAREST".equalsIgnoreCase(rounding)) {
      return NEAREST;
    } else if ("TRUNCATE".equalsIgnoreCase(rounding)) {
      return TRUNCATE;
    } else if ("RAISE".equalsIgnoreCase(rounding)) {
      return RAISE;
    }

    return -1;
  }// getRounding(String)

  /**
   * Gets the String rounding corresponding to the money rounding. Invalid
   * rounding will cause the returning of null. The valid roundings are
   * NEAREST, TRUNCATE and RAISE.
   */
  public static String getRounding(final int rounding) {

    // Inverse of getRounding(String). Returns the upper-case name.
    switch (rounding) {
      case NEAREST:
        return "NEAREST";
      case TRUNCATE:
        return "TRUNCATE";
      case RAISE:
        return "RAISE";
      default:
        return null;
    }
  }// getRounding(int)

  /**
   * Performs a compatibility check between the currency of this
   * <code>Money</code> object and the currency of a specified
   * <code>Money</code> object.
   * 
   * @param m
   *            A <code>Money</code> object holding a currency you want to check
   *            the compatibility with the currency of this <code>Money</code>
   *            object.
   * @throws IncompatibleCurrenciesException
   *             Thrown when the currency of the specified <code>Money</code>
   *             object is not compatible with the currency of this
   *             <code>Money</code> object.
   */
  private void compatibilityCheck(final Money m) throws IncompatibleCurrenciesException {
    // m must not be null. Compatibility means the same ISO code, or the same code when neither has
    // an ISO code.
    if (!m.getCurrency().checkCompatibility(this.currency)) {
      throw new IncompatibleCurrenciesException();
    }
  }// compatibilityCheck(Money)

  /**
   * Sets the precision of a <code>BigDecimal</code> according to a rounding and
   * a number of digits.<br>
   * 
   * @param val
   *            the <code>BigDecimal</code> to modify
   * @param precision
   *            the scale (precision of the fraction part)
   * @param rounding
   *            the rounding operation
   * @return The modified <code>BigDecimal</code>.
   */
  private static BigDecimal setPrecision(final BigDecimal val, final int precision, final int rounding) {
    // Expects a Money rounding constant, unlike setAmountScale which takes a BigDecimal one.
    return val.setScale(precision, convertRounding(rounding));
  }// setPrecision(BigDecimal, int, int)

  /**
   * Get currency book.
   * 
   * @exception CurrencyBookNotInitializedException
   *                Thrown if the Currency currency book doesn't have been
   *                initialized yet.
   * @return A reference on currency book.
   */
  private static CurrencyBook getBook() {
    // Every code lookup in Money needs Currency.setBook to have been called first.
    if (Currency.getBook() == null) {
      throw new CurrencyBookNotInitializedException();
    } else {
      return (Currency.getBook());
    }
  }// getBook()

  /**
   * Get the currency from a specified currency code.
   * 
   * @param currencyCode
   *            The currency to retrieve in the book.
   * @exception IllegalArgumentException
   *                Thrown if the currency code is unknown.
   * @return The <code>Currency</code> object corresponding to the specified
   *         currency code.
   */
  private static Currency getCurrencyFromCode(final String currencyCode) {
    // The unknown code is quoted in the message to ease diagnosis.
    Currency currency = getBook().getCurrency(currencyCode);
    if (currency == null) {
      throw new IllegalArgumentException("Unknown currency code '" + currencyCode + "'.");
    }
    return currency;
  }// getCurrencyFromCode(String)

  // Private variables
  /* 10 as BigInteger */
  private static final BigInteger TEN = BigInteger.valueOf(10);
  /**
   * Powers of ten used by setAmountScale, indexed by the scale difference (2 through 6).
   */
  private static final BigInteger HUNDRED = BigInteger.valueOf(100);
  private static final BigInteger THOUSAND = BigInteger.valueOf(1000);
  private static final BigInteger TEN_THOUSAND = BigInteger.valueOf(10000);
  private static final BigInteger HUNDRED_THOUSAND = BigInteger.valueOf(100000);
  private static final BigInteger MILLION = BigInteger.valueOf(1000000);

}
