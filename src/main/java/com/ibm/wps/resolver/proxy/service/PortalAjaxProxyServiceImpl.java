/*
 * Wraps an AjaxProxyService delegate together with the servlet request and response it serves, so
 * callers can get connections and reach the HTTP exchange through one object. Connection creation
 * and the mapping URL are handed to the delegate, while the request and response are held exactly
 * as given at construction and cannot be replaced afterwards.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.MappingURLProvider;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Portal Ajax Proxy Service Implementation.
 */
public class PortalAjaxProxyServiceImpl implements PortalAjaxProxyService, MappingURLProvider {
	
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. - All Rights reserved.";
    private static final String LOG_CLASS = PortalAjaxProxyServiceImpl.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Every outbound connection and the mapping URL come from this delegate, fixed for the life of
	 * the object.
	 */
	private final AjaxProxyService delegate;
	private final HttpServletRequest request;
	private final HttpServletResponse response;

	/**
	 * Constructor of the portal ajax proxy service.
	 * @param aDelegate proxy service delegate.
	 * @param aRequest servlet request
	 * @param aResponse servlet response
	 */
	public PortalAjaxProxyServiceImpl(AjaxProxyService aDelegate, HttpServletRequest aRequest, HttpServletResponse aResponse) {
        // These checks run only when assertions are enabled; with them off, null arguments are
        // stored unchecked.
        assert aDelegate != null;
        assert aRequest != null;
        assert aResponse != null;
        // The level is read once so the entering and exiting records are written or skipped
        // together, and the argument array is built only when FINER is on.
        boolean isLogFinerEnabled = LOGGER.isLoggable(LOG_LEVEL);
        if (isLogFinerEnabled) {
            // Only the classes of the request and response are logged, not the objects themselves.
            LOGGER.entering(LOG_CLASS, "PortalAjaxProxyServiceImpl(aDelegate, aRequest, aResponse)", new Object[] { aDelegate, aRequest.getClass(), aResponse.getClass() });
        }
		delegate = aDelegate;
		request = aRequest;
		response = aResponse;
        if (isLogFinerEnabled) {
            LOGGER.exiting(LOG_CLASS, "PortalAjaxProxyServiceImpl(aDelegate, aRequest, aResponse)");
        }
	}

	/*
	 * @see com.ibm.mashups.proxy.AjaxProxyService#createConnection(java.net.URL)
	 */
	@Override
	public HttpURLConnection createConnection(URL url) throws IOException {
		return delegate.createConnection(url);
	}

	/*
	 * @see com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService#getRequest()
	 */
	public HttpServletRequest getRequest() {
		return request;
	}

	/*
	 * @see com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService#getResponse()
	 */
	public HttpServletResponse getResponse() {
		return response;
	}

	@Override
	public String getMappingURL() {
		// Stays null when the delegate does not implement MappingURLProvider, so callers must
		// handle a null mapping URL.
		String result = null;
		if(delegate instanceof MappingURLProvider) {
			result = ((MappingURLProvider)delegate).getMappingURL();
		}
		return result;		
	}
	
}
