/*
 * Creates the AJAX proxy service homes and publishes them in the portal JNDI context. The
 * constructor builds an ExtensionTracker over the ajaxProxyServiceHome extension point, using the
 * registry from its Dependencies. init then wraps that tracker and the servlet context in a
 * CorAjaxProxyServiceHomeImpl, takes its portal and portlet homes, and binds all three. destroy
 * unbinds them and disposes the tracker, so the calls run in the order constructor, init, destroy.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome;
import com.ibm.wps.jndi.portal.RootPortalJNDIContext;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.services.AbstractService;
import com.ibm.wps.state.logging.DebugParser;
import com.ibm.wps.state.logging.DebugParserBase;
import com.ibm.wps.state.logging.DisposableLogger;
import com.ibm.wps.state.logging.Helper;
import com.ibm.wps.util.Properties;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.servlet.ServletContext;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AjaxProxyBootstrapService extends AbstractService
    implements DebugParser
{
  /**
   * Internal dependencies interface
   */
  public interface Dependencies {
    /**
     * Registry from which the constructor builds the tracker; the no-argument constructor gets it
     * from DefaultDependencies.
     */
    IExtensionRegistry getExtensionRegistry();
  }

  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Holdings 2001, 2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

  /** Class name, for logging purposes. */
  private static final String LOG_CLASS = AjaxProxyBootstrapService.class.getName();

  /** Log level at which to log. */
  private static final Level LOG_LEVEL = Level.FINER;

  /** Logger to use to log messages to. */
  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  /**
   * These three homes stay null until init runs. The portal and portlet homes are both taken from
   * the COR home, so all three share the one tracker.
   */
  private CorAjaxProxyServiceHome corAjaxProxyServiceHome;
  private PortletAjaxProxyServiceHome portletAjaxProxyServiceHome;
  private PortalAjaxProxyServiceHome portalAjaxProxyServiceHome;

  /** Stores a reference to the {@link AjaxProxyServiceHome}. */
  private final ExtensionTracker<AjaxProxyServiceHome> tracker;

  public AjaxProxyBootstrapService(final Dependencies dependencies)
      throws NamingException, InvalidRegistryObjectException, CoreException {
    super();

    assert dependencies != null;

    final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable) {
      LOGGER.entering(LOG_CLASS, "AjaxProxyBootstrapService()");
    }

    // Built eagerly for each instance, using the same extension point id and class attribute as
    // the static tracker in AbstractAjaxProxyServiceHomeProxy, yet a separate object from it.
    this.tracker = new ExtensionTracker<AjaxProxyServiceHome>(
        "com.ibm.mm.proxy.common.ajaxProxyServiceHome", 
        "class",
        dependencies.getExtensionRegistry());

    if (isLoggable) {
      LOGGER.exiting(LOG_CLASS, "AjaxProxyBootstrapService()");
    }
  }

  /**
   * Relies on DefaultDependencies, whose no-argument constructor takes the registry from Platform.
   */
  public AjaxProxyBootstrapService()
      throws NamingException, IOException, InvalidRegistryObjectException, CoreException {
    this(new DefaultDependencies());
  }

  public void init(final ServletContext context, final Properties properties) throws Exception {
    final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

    if (isLoggable) {
      LOGGER.entering(LOG_CLASS, "init(aContext, aProperties)");
    }

    // The two-argument constructor hands the servlet context to the portlet home only; the portal
    // home gets just the tracker.
    final CorAjaxProxyServiceHomeImpl corAjaxProxyServiceHomeImpl = new CorAjaxProxyServiceHomeImpl(tracker, context);
    this.corAjaxProxyServiceHome = corAjaxProxyServiceHomeImpl;
    this.portalAjaxProxyServiceHome = corAjaxProxyServiceHomeImpl.getPortalAjaxProxyServiceHome();
    this.portletAjaxProxyServiceHome = corAjaxProxyServiceHomeImpl.getPortletAjaxProxyServiceHome();

    // Once these names are bound, CorAjaxProxyServiceHomeProxy finds the COR home by JNDI lookup
    // instead of building a new default instance.
    RootPortalJNDIContext.bindObject("portal:service/cor/ajaxproxy", corAjaxProxyServiceHome);
    RootPortalJNDIContext.bindObject("portal:service/portal/ajaxproxy", portalAjaxProxyServiceHome);
    RootPortalJNDIContext.bindObject("portal:service/portlet/ajaxproxy", portletAjaxProxyServiceHome);

    if (isLoggable) {
      LOGGER.exiting(LOG_CLASS, "init(aContext, aProperties)");
    }
  }

  public void destroy() throws Exception {
    final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

    if (isLoggable) {
      LOGGER.entering(LOG_CLASS, "destroy()");
      DisposableLogger.logDispose();
    }

    try {
      // Names are unbound in the reverse of the binding order. A NamingException from any step is
      // caught and logged only when FINER is enabled. Because dispose comes last, the tracker is
      // disposed only when all three unbinds succeed.
      RootPortalJNDIContext.unbindObject("portal:service/portlet/ajaxproxy");
      RootPortalJNDIContext.unbindObject("portal:service/portal/ajaxproxy");
      RootPortalJNDIContext.unbindObject("portal:service/cor/ajaxproxy");
      tracker.dispose();
    } catch (NamingException nex) {
      if (isLoggable) {
        LOGGER.logp(LOG_LEVEL, LOG_CLASS, "destroy()", "Unable to unregister the services.", nex);
      }
    }

    if (isLoggable) {
      LOGGER.exiting(LOG_CLASS, "destroy()");
    }
  }

  /**
   * The debug dump lists the three homes and the tracker; before init the homes print as null.
   */
  public XMLReader getDumpReader(final Map parameters) {
    return new DebugParserBase(this, parameters) {
      public void dump(final Object result) throws SAXException, IOException {
        dumpObject("portalAjaxProxyServiceHome", portalAjaxProxyServiceHome);
        dumpObject("portletAjaxProxyServiceHome", portletAjaxProxyServiceHome);
        dumpObject("corAjaxProxyServiceHome", corAjaxProxyServiceHome);
        dumpObject("tracker", tracker);
      }
    };
  }

  public String toString() {
    return Helper.toString(this);
  }

}
