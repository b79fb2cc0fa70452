package com.ibm.portal.resolver.proxy.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

/**
 * PUBLIC:
 * <code>CorAjaxProxyServiceHome</code> hands out {@link AjaxProxyService}s
 * for content operations contexts. It is bound in JNDI at
 * <code>portal:service/cor/ajaxproxy</code>.
 */
public interface CorAjaxProxyServiceHome
{
  /**
   * Returns an {@link AjaxProxyService} for the given context.
   * 
   * @param ctx
   *          content operations context
   * @return the service
   * @throws AjaxProxyServiceHomeException
   *           if the Ajax proxy fails to return a service
   */
  AjaxProxyService getAjaxProxyService(Context ctx)
    throws AjaxProxyServiceHomeException;
}
