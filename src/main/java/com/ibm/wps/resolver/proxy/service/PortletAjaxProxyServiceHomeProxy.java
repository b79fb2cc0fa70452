package com.ibm.wps.resolver.proxy.service;

import javax.naming.NamingException;

import org.eclipse.core.runtime.CoreException;

/**
 * Portlet Ajax Proxy Service Home Proxy.
 */
public class PortletAjaxProxyServiceHomeProxy extends AbstractAjaxProxyServiceHomeProxy {
	
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. - All Rights reserved.";

	/**
	 * Asks JNDI for the portlet proxy home first. Any NamingException from the lookup yields a
	 * local home with the shared extension tracker instead.
	 */
	public Object create() throws CoreException {
		try {
			return create("portal:service/portlet/ajaxproxy");
		} catch (NamingException ex) {
			// fall back to a local home when the JNDI lookup fails
			return new PortletAjaxProxyServiceHomeImpl(getExtensionTracker());
		} 
	}
}
