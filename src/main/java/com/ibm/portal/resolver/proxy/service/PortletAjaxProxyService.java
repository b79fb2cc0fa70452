package com.ibm.portal.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * PUBLIC:
 * <code>PortletAjaxProxyService</code> is an {@link AjaxProxyService} made
 * for a portlet request and response.
 */
public interface PortletAjaxProxyService extends AjaxProxyService
{
  /**
   * Returns the portlet request this service was made for.
   * 
   * @return the portlet request
   */
  PortletRequest getRequest();

  /**
   * Returns the portlet response this service was made for.
   * 
   * @return the portlet response
   */
  PortletResponse getResponse();
}
