package com.ibm.wps.resolver.proxy.service;

import javax.naming.NamingException;

import org.eclipse.core.runtime.CoreException;

/**
 * PRIVATE:
 * <code>CorAjaxProxyServiceHomeProxy</code> implements a proxy definition to
 * contact the CorAjaxProxyServiceHome via an Extension Point. As such,
 * it performs a JNDI lookup of "portal:service/cor/ajaxproxy" to retrieve the
 * CorAjaxProxyServiceHome instance. If it is not available, it
 * instantiates the default implementation
 * <code>CorAjaxProxyServiceHomeImpl</code>.
 */
public class CorAjaxProxyServiceHomeProxy extends
    AbstractAjaxProxyServiceHomeProxy
{
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Holdings 2001, 2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

  /**
   * Creates a new instance of <code>CorAjaxProxyServiceHomeProxy</code>.
   */
  public CorAjaxProxyServiceHomeProxy()
  {
    super();
  }

  /**
   * Returns the CorAjaxProxyServiceHome bound in JNDI, or a new instance of
   * the default implementation if the lookup fails.
   * 
   * @return the CorAjaxProxyServiceHome instance
   * @throws CoreException
   *           if the instance fails to be created
   */
  public Object create()
    throws CoreException
  {
    // A successful lookup returns the instance bound by AjaxProxyBootstrapService. On a
    // NamingException each call builds a new home over the shared static tracker, and the portlet
    // part of that home has no servlet context.
    try {
      // Check the JNDI Context first... we might find it here
      return create("portal:service/cor/ajaxproxy");
    } catch (final NamingException nex) {
      // Something went wrong... we'll fall back on the default implementation
      return new CorAjaxProxyServiceHomeImpl(getExtensionTracker());
    }
  }
}
