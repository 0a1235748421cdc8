/*
 * Checks how an Error builds its message from a resource bundle with positional arguments, or from
 * a fallback text when the bundle has no entry for its number. It also checks how exceptions that
 * carry an Error link those Errors into a chain that mirrors the Throwable cause chain. One bundle
 * feeds every case. The two nested subclasses only reach the ErrorException and
 * ErrorRuntimeException constructors that take an Error and, optionally, an error-carrying cause,
 * so a chain can alternate checked and unchecked links.
 */
package com.cydatro.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cydatro.error.internal.Error;
import com.cydatro.error.internal.ErrorResourceBundle;
import com.cydatro.security.UserAuthenticationException;

import org.junit.Test;

/** Error messages, error exceptions and the authentication exception. */
public class ErrorTest {

  /**
   * Numbers 7 and 42 resolve to message patterns in this bundle, while 43 has no entry and so
   * exercises the fallback text.
   */
  static final ErrorResourceBundle BUNDLE = new ErrorResourceBundle("com.cydatro.error.errors");

  static class AppException extends ErrorException {
    AppException(IError error, ErrorException cause) {
      super(error, cause);
    }

    AppException(IError error, ErrorRuntimeException cause) {
      super(error, cause);
    }
  }

  static class AppRuntimeException extends ErrorRuntimeException {
    AppRuntimeException(IError error) {
      super(error);
    }

    AppRuntimeException(IError error, ErrorException cause) {
      super(error, cause);
    }
  }

  @Test
  public void messagesComeFromTheBundleOrTheFallback() {
    assertEquals("Account ACC-1 is blocked for 12 days", new Error("app", 42, BUNDLE, "ACC-1", 12).getMessage());
    assertEquals("It's x", new Error("app", 7, BUNDLE, "x").getMessage());
    // With no entry, the message is the domain and the number zero-padded to five digits, then the
    // arguments in brackets, then a caution line.
    assertEquals("Error app-00043: [ACC-1, 12]\nCaution: ErrorResource cannot be found.",
        new Error("app", 43, BUNDLE, "ACC-1", 12).getMessage());
  }

  @Test
  public void errorCausesMirrorTheExceptionChain() {
    Error inner = new Error("app", 7, BUNDLE, "in");
    Error middle = new Error("app", 42, BUNDLE, "m", 1);
    Error outer = new Error("app", 43, BUNDLE);
    AppRuntimeException first = new AppRuntimeException(inner);
    AppException second = new AppException(middle, first);
    AppRuntimeException third = new AppRuntimeException(outer, second);

    // Passing an exception as the cause also makes its Error the cause of the new Error, so each
    // Error chain follows the exception chain one step at a time.
    assertSame(second, third.getCause());
    assertSame(middle, third.getError().getCause());
    assertSame(inner, third.getError().getCause().getCause());
    // The innermost Error was built with no exception cause, so its own cause stays null.
    assertNull(inner.getCause());
    assertEquals("Account m is blocked for 1 days", second.getMessage());
    assertEquals("It's in", first.getMessage());
    // Equality ignores the bundle and the arguments: an Error with the same domain and number, but
    // no bundle and no arguments, equals middle.
    assertEquals(new Error("app", 42, null), middle);
  }

  @Test
  public void aNullErrorTakesAnErrorCauseAndKeepsTheDefaultMessage() {
    AppException inner = new AppException(null, new AppRuntimeException(new Error("app", 7, BUNDLE, "in")));
    AppException middle = new AppException(null, inner);
    // None of these three links carries an Error of its own.
    AppRuntimeException outer = new AppRuntimeException(null, middle);
    // The Throwable cause is still recorded when the Error is null.
    assertSame(inner, middle.getCause());
    // The message stays empty instead of being taken from the cause's Error.
    assertEquals("", outer.getMessage());
  }

  @Test
  public void authenticationExceptionCarriesItsErrorAndReason() {
    Error cause = new Error("sec", 7, BUNDLE, "c");
    Error error = new Error("sec", 42, BUNDLE, "u", 3);
    UserAuthenticationException e = new UserAuthenticationException(error,
        UserAuthenticationException.Reason.LOCKED_USER, new AppRuntimeException(cause));
    assertSame(error, e.getError());
    assertSame(cause, e.getError().getCause());
    // These numeric ids are pinned values that callers can rely on: LOCKED_USER gives 1 and
    // CATALOG_FORBIDDEN gives 10.
    assertEquals(1, e.getReason().getNumericalId());
    assertEquals(10, UserAuthenticationException.Reason.CATALOG_FORBIDDEN.getNumericalId());
  }
}
