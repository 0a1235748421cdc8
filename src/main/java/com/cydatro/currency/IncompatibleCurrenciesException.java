package com.cydatro.currency;

/**
 * The <code>IncompatibleCurrenciesException</code> is thrown when two
 * currencies are incompatible.
 */
public class IncompatibleCurrenciesException extends Exception {
  /**
   * Fixed so that serialized exceptions stay readable across compatible changes.
   */
  static final long serialVersionUID = 3270513274566135137L;
}
