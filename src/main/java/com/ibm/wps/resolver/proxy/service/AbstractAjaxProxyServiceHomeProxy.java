package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.portal.resolver.helper.eclipse.Platform;
import com.ibm.wps.resolver.impl.ExtensionTracker;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.eclipse.core.runtime.InvalidRegistryObjectException;

/**
 * PRIVATE: <code>AbstractAjaxProxyServiceHomeProxy</code> is a base class
 * for implementations of the <code>AjaxProxyServiceHome</code> Proxies. It
 * implements the necessary Eclipse interfaces so that it can be contacted via
 * the Extension Registry, and derived classes only need to implement the code
 * required to instantiate the actual <code>AjaxProxyServiceHome</code> class
 * code.
 */
public abstract class AbstractAjaxProxyServiceHomeProxy implements
    IExecutableExtensionFactory
{
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Holdings 2001, 2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

  /** Class name, for logging purposes. */
  private static final String LOG_CLASS = AbstractAjaxProxyServiceHomeProxy.class
      .getName();

  /** Log level at which to log. */
  private static final Level LOG_LEVEL = Level.FINER;

  /** Logger to use to log messages to. */
  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  /** Static tracker. */
  private static ExtensionTracker<AjaxProxyServiceHome> tracker;

  /**
   * Performs a JNDI Lookup of the given name on the initial context.
   * 
   * @param jndiName
   *          JNDI name to look up
   * @return the retrieved Object
   * @throws CoreException
   *           declared for derived classes
   * @throws NamingException
   *           if the <code>InitialContext</code> cannot be contacted or the
   *           lookup fails
   */
  protected Object create(final String jndiName)
    throws CoreException, NamingException
  {
    final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable)
      LOGGER.entering(LOG_CLASS, "create(jndiName)", new Object[] { jndiName });

    // A new InitialContext is created for each lookup. NamingException is passed on so callers can
    // fall back to another way of getting the object.
    final Object result = new InitialContext().lookup(jndiName);

    if (isLoggable)
      LOGGER.exiting(LOG_CLASS, "create(jndiName)", result);
    return result;
  }

  /**
   * Returns the <code>ExtensionTracker</code> used to expose the
   * <code>AbstractAjaxProxyServiceHome</code> Services
   * 
   * @return the <code>ExtensionTracker</code> used to expose
   *         <code>AbstractAjaxProxyServiceHome</code> Services
   * @throws InvalidRegistryObjectException
   *           if the Extension Point does not exist
   * @throws CoreException
   *           if the Tracker is unable to be created
   */
  private static final synchronized ExtensionTracker<AjaxProxyServiceHome> internalGetExtensionTracker()
      throws InvalidRegistryObjectException, CoreException
  {
    // Make sure the ExtensionTracker is in place
    if (tracker == null) {
      // The tracker is static and created on first use, so every subclass of this proxy shares one
      // tracker. The static synchronized method ensures it is built only once. The extension point
      // and the "class" attribute are the same ones AjaxProxyBootstrapService reads, but that
      // service builds a separate tracker of its own.
      tracker = new ExtensionTracker<AjaxProxyServiceHome>(
          "com.ibm.mm.proxy.common.ajaxProxyServiceHome",
          "class", Platform.getExtensionRegistry());
    }

    // Return the Tracker
    return tracker;
  }

  /**
   * This method is meant to be called by derived classes whenever they need to
   * access the {@link ExtensionTracker}.
   * 
   * @return the {@link ExtensionTracker} used to expose
   *         <code>AjaxProxyServiceHome</code> Services
   * @throws InvalidRegistryObjectException
   *           if the Extension Point does not exist
   * @throws CoreException
   *           if the Tracker is unable to be created
   */
  protected ExtensionTracker<AjaxProxyServiceHome> getExtensionTracker()
      throws InvalidRegistryObjectException, CoreException
  {
    // Every call returns the shared tracker, which is built only on the first call.
    return internalGetExtensionTracker();
  }
}
