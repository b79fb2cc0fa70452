/*
 * Builds portlet-scoped proxy services by unwrapping a portlet request and response to the
 * container's internal types to reach the portlet window. It then wraps a delegate, obtained from
 * the inherited home lookup, in a PortletAjaxProxyServiceImpl that also carries the window's
 * object ID and the original portlet request and response. The delegate lookup receives a context
 * map holding the portlet request, the response and, if one was supplied, the servlet context.
 * That servlet context is set only by a constructor and is shared by every service this home
 * creates.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome;
import com.ibm.wps.pe.om.window.PortletWindow;
import com.ibm.wps.pe.pc.std.core.InternalPortletRequest;
import com.ibm.wps.pe.pc.std.core.InternalPortletResponse;
import com.ibm.wps.pe.pc.std.core.PortletUtils;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.state.utils.collections.Collections;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Portlet Ajax Proxy Service Home Implementation.
 */
public class PortletAjaxProxyServiceHomeImpl extends AbstractRequestAjaxProxyServiceHome implements PortletAjaxProxyServiceHome {
	
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. - All Rights reserved.";
    private static final String LOG_CLASS = PortletAjaxProxyServiceHomeImpl.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Null when built with the single-argument constructor, in which case the lookup context has
	 * no servlet context entry.
	 */
	private ServletContext servletContext;

	/**
	 * Constructor of the portlet specific ajax proxy service home.
	 * @param extensionTracker extension tracker
	 */
	public PortletAjaxProxyServiceHomeImpl(ExtensionTracker<AjaxProxyServiceHome> extensionTracker) {
		super(extensionTracker);
		this.servletContext = null;
	}

	/**
	 * Constructor of the portlet specific ajax proxy service home.
	 * @param extensionTracker extension tracker
	 * @param servletContext optional servlet context
	 */
	public PortletAjaxProxyServiceHomeImpl(ExtensionTracker<AjaxProxyServiceHome> extensionTracker, ServletContext servletContext) {
		super(extensionTracker);
		this.servletContext = servletContext;
	}

	/*
	 * @see com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome#getAjaxProxyService(javax.portlet.PortletRequest, javax.portlet.PortletResponse)
	 */
	@Override
	public PortletAjaxProxyService getAjaxProxyService(PortletRequest aRequest, PortletResponse aResponse) throws AjaxProxyServiceHomeException {
        assert aRequest != null;
        assert aResponse != null;
        boolean isLogFinerEnabled = LOGGER.isLoggable(LOG_LEVEL);
        if (isLogFinerEnabled) {
            LOGGER.entering(LOG_CLASS, "getAjaxProxyService(request, response)", new Object[] {aRequest.getClass(), aResponse.getClass()} );			
        }
		// The container's internal request and response give access to the HTTP layer and to the
		// portlet window, which the public portlet API does not expose here.
		InternalPortletRequest internalRequest = PortletUtils.getInternalRequest(aRequest);
		InternalPortletResponse internalResponse = PortletUtils.getInternalResponse(aResponse);
        assert internalRequest != null;
        assert internalResponse != null;
		HttpServletRequest request = internalRequest.getHttpServletRequest();
		HttpServletResponse response = internalResponse.getHttpServletResponse();
        assert request != null;
        assert response != null;
		// The window is cast to the portal model's PortletWindow below to read its object ID; a
		// window that does not implement that type throws ClassCastException.
		PortletWindow window = internalRequest.getPortletWindow();
        assert window != null;
		// The new service keeps the original portlet request and response rather than the
		// unwrapped servlet ones, and its delegate comes from internalGetAjaxProxyService.
		PortletAjaxProxyServiceImpl result = new PortletAjaxProxyServiceImpl(internalGetAjaxProxyService(aRequest, aResponse), ((com.ibm.portal.portletmodel.PortletWindow) window).getObjectID(), aRequest, aResponse);
        if (isLogFinerEnabled) {
            LOGGER.exiting(LOG_CLASS, "getAjaxProxyService(request, response)");
        }
		return result;
	}

	/**
	 * Helper method that allows us to use a single method to create the ajax proxy service instance
	 * @param request portlet request
	 * @param response portlet response
	 * @return com.ibm.mashups.proxy.AjaxProxyService
	 * @throws AjaxProxyServiceHomeException 
	 */
	protected AjaxProxyService internalGetAjaxProxyService(PortletRequest request, PortletResponse response) throws AjaxProxyServiceHomeException {
		// The map gets a size hint of two for the request and response; a third entry for the
		// servlet context is added only when one was given.
		Map<String, Object> context = Collections.newHashMap(2);
		context.put(PortletAjaxProxyServiceHome.KEY_REQUEST, request);
		context.put(PortletAjaxProxyServiceHome.KEY_RESPONSE, response);
		if (this.servletContext != null) {
			context.put(PortletAjaxProxyServiceHome.KEY_SERVLET_CONTEXT, this.servletContext);
		}
		// Passes null as the first argument and this map as the context, so the inherited lookup
		// sees only these entries; any AjaxProxyServiceHomeException it raises goes straight to
		// the caller.
		return getAjaxProxyService(null, context);
	}
}
