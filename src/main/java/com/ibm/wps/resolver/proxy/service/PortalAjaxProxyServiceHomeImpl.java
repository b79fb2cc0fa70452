package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.wps.resolver.impl.ExtensionTracker;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * PRIVATE:
 * <code>PortalAjaxProxyServiceHomeImpl</code> implements the Portal
 * specific available methods for the {@link PortalAjaxProxyServiceHome}.
 */
public class PortalAjaxProxyServiceHomeImpl extends
    AbstractRequestAjaxProxyServiceHome implements PortalAjaxProxyServiceHome
{
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Holdings 2001, 2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

  /** Class name, for logging purposes. */
  private static final String LOG_CLASS = PortalAjaxProxyServiceHomeImpl.class
      .getName();

  /** Log level at which to log. */
  private static final Level LOG_LEVEL = Level.FINER;

  /** Logger to use to log messages to. */
  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  /**
   * Creates a new instance of <code>PortalAjaxProxyServiceHomeImpl</code>.
   * 
   * @param tracker
   *          tracker for <code>AjaxProxyServiceHome</code>; used to retrieve
   *          the actual Service
   */
  public PortalAjaxProxyServiceHomeImpl (
      final ExtensionTracker<AjaxProxyServiceHome> tracker)
  {
    super(tracker);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome#getAjaxProxyService(javax.servlet.http.HttpServletRequest,
   *      javax.servlet.http.HttpServletResponse)
   */
  public PortalAjaxProxyService getAjaxProxyService(
      final HttpServletRequest request, final HttpServletResponse response)
    throws AjaxProxyServiceHomeException
  {
    // Passes no mapping path and no servlet context, so the parameter map holds only the request
    // and the response.
    return getAjaxProxyService(request, response, null, null);
  }

  /**
   * Returns an PortalAjaxProxyService.
   * 
   * @param request
   *          servlet request
   * @param response
   *          servlet response
   * @param mappingPath
   *          Proxy Mapping path
   * @param servletContext
   *          servlet context
   * @return an PortalAjaxProxyService instance
   * @throws AjaxProxyServiceHomeException
   *           if the {@link AjaxProxyServiceHome} fails to return an
   *           AjaxProxyService instance
   */
  public PortalAjaxProxyService getAjaxProxyService(final HttpServletRequest request,
      final HttpServletResponse response, final String mappingPath, final ServletContext servletContext)
    throws AjaxProxyServiceHomeException
  {
    // Checked only when assertions are enabled. The logging call below also dereferences both when
    // FINER is enabled.
    assert request != null;
    assert response != null;
    final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable) {
      // Both overloads log under the same method name, so log records do not show which one was
      // called.
      LOGGER.entering(LOG_CLASS, "getAjaxProxyService(request, response)",
          new Object[] { request.getClass(), response.getClass() });
    }

    // Each call returns a new PortalAjaxProxyServiceImpl. It wraps the service obtained through
    // the tracker's home together with the same request and response.
    final PortalAjaxProxyServiceImpl result = new PortalAjaxProxyServiceImpl(
      internalGetAjaxProxyService(request, response, mappingPath, servletContext), request, response);

    if (isLoggable) {
      LOGGER.exiting(LOG_CLASS, "getAjaxProxyService(request, response)");
    }
    return result;
  }
}
