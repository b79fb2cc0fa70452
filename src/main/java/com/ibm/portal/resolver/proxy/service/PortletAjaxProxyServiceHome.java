package com.ibm.portal.resolver.proxy.service;

import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * PUBLIC:
 * <code>PortletAjaxProxyServiceHome</code> hands out
 * {@link PortletAjaxProxyService}s for portlet requests. It is bound in JNDI
 * at <code>portal:service/portlet/ajaxproxy</code>.
 */
public interface PortletAjaxProxyServiceHome
{
  /** Key under which the request is passed to the Ajax proxy. */
  String KEY_REQUEST = PortalAjaxProxyServiceHome.KEY_REQUEST;

  /** Key under which the response is passed to the Ajax proxy. */
  String KEY_RESPONSE = PortalAjaxProxyServiceHome.KEY_RESPONSE;

  /** Key under which the servlet context is passed to the Ajax proxy. */
  String KEY_SERVLET_CONTEXT = PortalAjaxProxyServiceHome.KEY_SERVLET_CONTEXT;

  /**
   * Returns a {@link PortletAjaxProxyService} for the given request and
   * response.
   * 
   * @param request
   *          portlet request
   * @param response
   *          portlet response
   * @return the service
   * @throws AjaxProxyServiceHomeException
   *           if the Ajax proxy fails to return a service
   */
  PortletAjaxProxyService getAjaxProxyService(PortletRequest request,
      PortletResponse response)
    throws AjaxProxyServiceHomeException;
}
