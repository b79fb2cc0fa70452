// Stand-in for the Ajax proxy component's service home interface; not the component itself.
package com.ibm.mashups.proxy;

import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

import java.util.Map;

/**
 * Hands out {@link AjaxProxyService}s; found at the extension point
 * <code>com.ibm.mm.proxy.common.ajaxProxyServiceHome</code>.
 */
public interface AjaxProxyServiceHome
{
  /**
   * Returns the default service, made for no mapping path.
   * 
   * @return the default service
   * @throws AjaxProxyServiceHomeException
   *           if no service can be made
   */
  AjaxProxyService getAjaxProxyService() throws AjaxProxyServiceHomeException;

  /**
   * Returns a service for the given mapping path.
   * 
   * @param mappingPath
   *          path of the proxy mapping, may be null
   * @param params
   *          request data of the caller
   * @return the service
   * @throws AjaxProxyServiceHomeException
   *           if no service can be made
   */
  AjaxProxyService getAjaxProxyService(String mappingPath, Map<String, Object> params)
    throws AjaxProxyServiceHomeException;
}
