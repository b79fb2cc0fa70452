// Stand-in for the portal's logging helper.
package com.ibm.wps.state.logging;

/**
 * Helpers for the portal's logging.
 */
public final class Helper
{
  private Helper()
  {
  }

  /**
   * Returns a short text that identifies the object: its class and identity.
   * 
   * @param object
   *          object to name
   * @return the text
   */
  public static String toString(final Object object)
  {
    return object.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(object));
  }
}
