package com.cydatro.currency;

/**
 * The exception thrown when the currency book of the
 * {@link Currency Currency} class doesn't have been initialized yet.
 */
public class CurrencyBookNotInitializedException extends RuntimeException {

}
