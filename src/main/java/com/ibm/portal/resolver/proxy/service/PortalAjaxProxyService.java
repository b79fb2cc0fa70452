package com.ibm.portal.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * PUBLIC:
 * <code>PortalAjaxProxyService</code> is an {@link AjaxProxyService} made
 * for a servlet request and response.
 */
public interface PortalAjaxProxyService extends AjaxProxyService
{
  /**
   * Returns the servlet request this service was made for.
   * 
   * @return the servlet request
   */
  HttpServletRequest getRequest();

  /**
   * Returns the servlet response this service was made for.
   * 
   * @return the servlet response
   */
  HttpServletResponse getResponse();
}
