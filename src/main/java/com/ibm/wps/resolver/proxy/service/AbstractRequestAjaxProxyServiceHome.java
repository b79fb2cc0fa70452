package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.state.utils.collections.Collections;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * PRIVATE:
 * <code>AbstractRequestAjaxProxyServiceHome</code> implements the common
 * methods for the Portal and Portlet AjaxProxyServices
 */
public class AbstractRequestAjaxProxyServiceHome extends AbstractAjaxProxyServiceHome
{
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Holdings 2001, 2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

  /** Key used in the map to pass the <code>HttpServletRequest</code>. */
  private static final String KEY_REQUEST = PortalAjaxProxyServiceHome.KEY_REQUEST;

  /** Key used in the map to pass the <code>HttpServletResponse</code>. */
  private static final String KEY_RESPONSE = PortalAjaxProxyServiceHome.KEY_RESPONSE;

  /** Key used in the map to pass the <code>ServletContext</code>. */
  private static final String KEY_SERVLET_CONTEXT = PortalAjaxProxyServiceHome.KEY_SERVLET_CONTEXT;

  /** Class name, for logging purposes. */
  private static final String LOG_CLASS = AbstractRequestAjaxProxyServiceHome.class
      .getName();

  /** Log level at which to log. */
  private static final Level LOG_LEVEL = Level.FINER;

  /** Logger to use to log messages to. */
  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  /**
   * Creates a new instance of <code>AbstractRequestAjaxProxyServiceHome</code>.
   * 
   * @param tracker
   *          tracker for <code>AjaxProxyServiceHome</code>; used to retrieve
   *          the actual Service
   */
  protected AbstractRequestAjaxProxyServiceHome(
      final ExtensionTracker<AjaxProxyServiceHome> tracker)
  {
    super(tracker);
  }

  /**
   * Returns an {@link AjaxProxyService} using the specified
   * <code>request</code> and <code>response</code> objects to specialize
   * the result.
   * 
   * @param request
   *          servlet request
   * @param response
   *          servlet response
   * @param mappingPath
   *          Proxy Mapping path
   * @param servletContext
   *          servlet context
   * @return an {@link AjaxProxyService} instance
   * @throws AjaxProxyServiceHomeException
   *           if the {@link AjaxProxyServiceHome} fails to return an
   *           {@link AjaxProxyService} instance
   */
  @SuppressWarnings("unchecked")
  protected AjaxProxyService internalGetAjaxProxyService(final HttpServletRequest request,
      final HttpServletResponse response, final String mappingPath, final ServletContext servletContext)
    throws AjaxProxyServiceHomeException
  {
    // Checked only when assertions are enabled. Without them a null request or response reaches
    // the logging call and the map as is.
    assert request != null;
    assert response != null;
    final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable) {
      // Only the classes of request and response are logged, not the objects themselves.
      LOGGER.entering(LOG_CLASS,
          "internalGetAjaxProxyService(request, response, mappingPath, servletContext)",
          new Object[] { request.getClass(), response.getClass(), mappingPath, servletContext });
    }

    // The key names come from PortalAjaxProxyServiceHome, so the home finds the entries under the
    // names it defines. A new map is built on every call, so no entries carry over between
    // requests.
    final Map parameters = Collections.newHashMap(2);
    parameters.put(KEY_REQUEST, request);
    parameters.put(KEY_RESPONSE, response);
    // The context key is left out rather than mapped to null. The home therefore sees either a
    // servlet context or no such key at all.
    if(servletContext!=null) {
      parameters.put(KEY_SERVLET_CONTEXT, servletContext);
    }
    // mappingPath may be null and is passed on unchanged.
    final AjaxProxyService result = getAjaxProxyService(mappingPath, parameters);

    if (isLoggable) {
      LOGGER.exiting(LOG_CLASS,
          "internalGetAjaxProxyService(request, response, mappingPath, servletContext)",
          result);
    }
    return result;
  }
}
