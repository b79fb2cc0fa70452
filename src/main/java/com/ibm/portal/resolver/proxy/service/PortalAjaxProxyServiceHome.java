package com.ibm.portal.resolver.proxy.service;

import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * PUBLIC:
 * <code>PortalAjaxProxyServiceHome</code> hands out
 * {@link PortalAjaxProxyService}s for servlet requests. It is bound in JNDI
 * at <code>portal:service/portal/ajaxproxy</code>.
 */
public interface PortalAjaxProxyServiceHome
{
  /** Key under which the request is passed to the Ajax proxy. */
  String KEY_REQUEST = "request";

  /** Key under which the response is passed to the Ajax proxy. */
  String KEY_RESPONSE = "response";

  /** Key under which the servlet context is passed to the Ajax proxy. */
  String KEY_SERVLET_CONTEXT = "servletContext";

  /**
   * Returns a {@link PortalAjaxProxyService} for the given request and
   * response.
   * 
   * @param request
   *          servlet request
   * @param response
   *          servlet response
   * @return the service
   * @throws AjaxProxyServiceHomeException
   *           if the Ajax proxy fails to return a service
   */
  PortalAjaxProxyService getAjaxProxyService(HttpServletRequest request,
      HttpServletResponse response)
    throws AjaxProxyServiceHomeException;
}
