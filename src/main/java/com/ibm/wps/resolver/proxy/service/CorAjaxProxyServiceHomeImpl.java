package com.ibm.wps.resolver.proxy.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.PortletContext;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.state.logging.DebugParserBase;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * PRIVATE:
 * <code>CorAjaxProxyServiceHomeImpl</code> implements the COR specific
 * available methods for the {@link CorAjaxProxyServiceHome}.
 */
public class CorAjaxProxyServiceHomeImpl extends AbstractRequestAjaxProxyServiceHome
    implements CorAjaxProxyServiceHome
{
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Holdings 2001, 2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

  /** Class name, for logging purposes. */
  private static final String LOG_CLASS = CorAjaxProxyServiceHomeImpl.class
      .getName();

  /** Log level at which to log. */
  private static final Level LOG_LEVEL = Level.FINER;

  /** Logger to use to log messages to. */
  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  /**
   * Portal {@link AjaxProxyServiceHome} - quick access via
   * <code>getPortalAjaxProxyServiceHome()</code>
   */
  private final PortalAjaxProxyServiceHome portalHome;

  /**
   * Portlet {@link AjaxProxyServiceHome} - quick access via
   * <code>getPortletAjaxProxyServiceHome()</code>
   */
  private final PortletAjaxProxyServiceHome portletHome;

  /**
   * Creates a new instance of <code>CorAjaxProxyServiceHomeImpl</code>.
   * 
   * @param tracker
   *          tracker for <code>AjaxProxyServiceHome</code>; used to retrieve
   *          the actual Service
   */
  public CorAjaxProxyServiceHomeImpl(
      final ExtensionTracker<AjaxProxyServiceHome> tracker)
  {
    // All three homes share one tracker and so reach the same underlying home. Without a servlet
    // context, the portlet home is built with its single-argument constructor.
    super(tracker);
    this.portalHome = new PortalAjaxProxyServiceHomeImpl(tracker);
    this.portletHome = new PortletAjaxProxyServiceHomeImpl(tracker);
  }

  /**
   * Creates a new instance of <code>CorAjaxProxyServiceHomeImpl</code>.
   * 
   * @param tracker
   *          tracker for <code>AjaxProxyServiceHome</code>; used to retrieve
   *          the actual Service
   * @param servletContext
   *          servlet context handed to the Portlet specific Home Object
   */
  public CorAjaxProxyServiceHomeImpl(
      final ExtensionTracker<AjaxProxyServiceHome> tracker,
      final ServletContext servletContext)
  {
    super(tracker);
    this.portalHome = new PortalAjaxProxyServiceHomeImpl(tracker);
    // Only the portlet home receives the servlet context; this home and the portal home do not.
    this.portletHome = new PortletAjaxProxyServiceHomeImpl(tracker, servletContext);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome#getAjaxProxyService(com.ibm.content.operations.registry.api.Context)
   */
  public AjaxProxyService getAjaxProxyService(final Context ctx)
    throws AjaxProxyServiceHomeException
  {
    // Without assertions, a null ctx fails none of the instanceof checks and gets the default
    // service. When FINER logging is on, ctx.getClass() throws first.
    assert ctx != null;
    final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable)
      LOGGER.entering(LOG_CLASS, "getAjaxProxyService(ctx)",
          new Object[] { ctx.getClass() });

    final AjaxProxyService result;

    // Servlet contexts are checked before portlet contexts, so an object implementing both is
    // served by the portal home. The fully qualified name avoids the clash with the imported
    // javax.servlet.ServletContext.
    if (ctx instanceof com.ibm.portal.resolver.ServletContext) {
      final com.ibm.portal.resolver.ServletContext servletCtx = (com.ibm.portal.resolver.ServletContext) ctx;
      // The overload is chosen at compile time from the declared types of getRequest and
      // getResponse. Servlet types go to the portal home and portlet types to the portlet home.
      result = getAjaxProxyService(servletCtx.getRequest(),
          servletCtx.getResponse());
    } else if (ctx instanceof PortletContext) {
      final PortletContext portletCtx = (PortletContext) ctx;
      result = getAjaxProxyService(portletCtx.getRequest(),
          portletCtx.getResponse());
    } else {
      // we don't have a request context to work with; so use the default
      // service
      result = getAjaxProxyService();
    }

    if (isLoggable)
      LOGGER.exiting(LOG_CLASS, "getAjaxProxyService(ctx)", result.getClass());
    return result;
  }

  /**
   * Returns a PortalAjaxProxyService.
   * 
   * @param request
   *          servlet request
   * @param response
   *          servlet response
   * @return a PortalAjaxProxyService instance
   * @throws AjaxProxyServiceHomeException
   *           if the {@link AjaxProxyServiceHome} fails to return an
   *           {@link AjaxProxyService} instance
   */
  protected AjaxProxyService getAjaxProxyService(
      final HttpServletRequest request, final HttpServletResponse response)
    throws AjaxProxyServiceHomeException
  {
    return this.portalHome.getAjaxProxyService(request, response);
  }

  /**
   * Returns a PortletAjaxProxyService.
   * 
   * @param request
   *          portlet request
   * @param response
   *          portlet response
   * @return a PortletAjaxProxyService instance
   * @throws AjaxProxyServiceHomeException
   *           if the {@link AjaxProxyServiceHome} fails to return an
   *           {@link AjaxProxyService} instance
   */
  protected AjaxProxyService getAjaxProxyService(
      final PortletRequest request, final PortletResponse response)
    throws AjaxProxyServiceHomeException
  {
    return this.portletHome.getAjaxProxyService(request, response);
  }

  public XMLReader getDumpReader(final Map parameters)
  {
    // Chains the parent reader, so the tracker written by the base class appears alongside both
    // homes.
    return new DebugParserBase(this, parameters, super
        .getDumpReader(parameters))
    {
      public void dump(final Object object)
        throws SAXException, IOException
      {
        dumpObject("portalHome", portalHome);
        dumpObject("portletHome", portletHome);
      }
    };
  }

  /**
   * Accessor method to the Portal specific Home Object.
   * 
   * @return the Portal specific Home Object
   */
  public PortalAjaxProxyServiceHome getPortalAjaxProxyServiceHome()
  {
    // Returns the same instance on every call; AjaxProxyBootstrapService binds this instance in
    // JNDI.
    return this.portalHome;
  }

  /**
   * Accessor method to the Portlet specific Home Object.
   * 
   * @return the Portlet specific Home Object
   */
  public PortletAjaxProxyServiceHome getPortletAjaxProxyServiceHome()
  {
    return this.portletHome;
  }
}
