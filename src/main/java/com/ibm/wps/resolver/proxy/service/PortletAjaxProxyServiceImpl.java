/*
 * Portlet counterpart of the servlet wrapper: it pairs an AjaxProxyService delegate with the
 * owning portlet window's object ID and the portlet request and response. Connection creation and
 * the mapping URL are handed to the delegate, while the ID, request and response are fixed at
 * construction and returned as stored.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.MappingURLProvider;
import com.ibm.portal.ObjectID;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * Portlet Ajax Proxy Service Implementation.
 */
public class PortletAjaxProxyServiceImpl implements PortletAjaxProxyService, MappingURLProvider {
	
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. - All Rights reserved.";
    private static final String LOG_CLASS = PortletAjaxProxyServiceImpl.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	private final AjaxProxyService delegate;
	/**
	 * The home reads this ID from the portlet window of the internal request when it creates the
	 * service.
	 */
	private final ObjectID portletWindowID;
	private final PortletRequest request;
	private final PortletResponse response;

	/**
	 * Constructor of the portlet ajax proxy service.
	 * @param aDelegate proxy service delegate.
	 * @param aPortletWindowID portlet window id
	 * @param aRequest portlet request
	 * @param aResponse portlet response
	 */
	public PortletAjaxProxyServiceImpl(AjaxProxyService aDelegate, ObjectID aPortletWindowID, PortletRequest aRequest, PortletResponse aResponse) {
        // These checks run only when assertions are enabled; with them off, null arguments are
        // stored unchecked.
        assert aDelegate != null;
        assert aPortletWindowID != null;
        assert aRequest != null;
        assert aResponse != null;
        // Reading the level once keeps the entering and exiting records paired and avoids building
        // the argument array when FINER is off.
        boolean isLogFinerEnabled = LOGGER.isLoggable(LOG_LEVEL);
        if (isLogFinerEnabled) {
            LOGGER.entering(LOG_CLASS, "PortletAjaxProxyServiceImpl(aDelegate, aPortletWindowID, aRequest, aResponse)", new Object[] { aDelegate, aPortletWindowID, aRequest.getClass(), aResponse.getClass() });
        }
		delegate = aDelegate;
		request = aRequest;
		response = aResponse;
		portletWindowID = aPortletWindowID;
        if (isLogFinerEnabled) {
            LOGGER.exiting(LOG_CLASS, "PortletAjaxProxyServiceImpl(aDelegate, aPortletWindowID, aRequest, aResponse)");
        }
	}

	/*
	 * @see com.ibm.mashups.proxy.AjaxProxyService#createConnection(java.net.URL)
	 */
	@Override
	public HttpURLConnection createConnection(URL url) throws IOException {
		// No connection is kept here; whatever the delegate returns, or any IOException it throws,
		// goes straight to the caller.
		return delegate.createConnection(url);
	}

	/**
	 * @return the ID of the portlet window
	 */
	public ObjectID getObjectID() {
		return portletWindowID;
	}

	/*
	 * @see com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService#getRequest()
	 */
	public PortletRequest getRequest() {
		return request;
	}

	/*
	 * @see com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService#getResponse()
	 */
	public PortletResponse getResponse() {
		return response;
	}
	
	@Override
	public String getMappingURL() {
		// Stays null unless the delegate also implements MappingURLProvider, in which case its
		// value, null included, is passed through unchanged.
		String result = null;
		if(delegate instanceof MappingURLProvider) {
			result = ((MappingURLProvider)delegate).getMappingURL();
		}
		return result;		
	}
}
