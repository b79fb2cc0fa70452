// Stand-in for the portal's logger of disposals.
package com.ibm.wps.state.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs where an object is disposed of.
 */
public final class DisposableLogger
{
  /** Class name, for logging purposes. */
  private static final String LOG_CLASS = DisposableLogger.class.getName();

  /** Log level at which to log. */
  private static final Level LOG_LEVEL = Level.FINER;

  /** Logger to use to log messages to. */
  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  private DisposableLogger()
  {
  }

  /**
   * Logs the disposal with the caller's stack.
   */
  public static void logDispose()
  {
    LOGGER.logp(LOG_LEVEL, LOG_CLASS, "logDispose()", "dispose", new Throwable());
  }
}
