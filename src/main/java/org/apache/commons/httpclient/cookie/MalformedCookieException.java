/*
 * Defines an exception type for the cookie package that holds no fields of its own and overrides
 * nothing. Its three constructors, with no arguments, a message, or a message and a cause, hand
 * their arguments to ProtocolException.
 */
package org.apache.commons.httpclient.cookie;

import com.dodola.rocoo.Hack;

import org.apache.commons.httpclient.ProtocolException;

/**
 * Subclassing ProtocolException means any handler for that type catches this one as well, while a
 * handler written against this class catches only this case.
 */
public class MalformedCookieException
  extends ProtocolException
{
  /**
   * Builds the exception with no detail message and no cause attached, relying entirely on
   * ProtocolException's no-argument constructor.
   */
  public MalformedCookieException() {
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
  }
  
  /**
   * Forwards the detail message as is; this constructor neither validates it nor adds text to it,
   * so the text a caller passes is what ProtocolException receives.
   */
  public MalformedCookieException(String message) {
    super(message);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
  }
  
  /**
   * Chains the given Throwable as the cause so its stack trace travels with this exception.
   * Neither argument is checked, so a null cause or message is handed to the superclass without
   * change.
   */
  public MalformedCookieException(String message, Throwable cause) {
    super(message, cause);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
    if (Boolean.FALSE) System.out.println(Hack.class);
  }
}
