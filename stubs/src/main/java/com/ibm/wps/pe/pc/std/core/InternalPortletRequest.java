// Stand-in for the portlet container's internal request: the container hands it out to the
// portlet as its PortletRequest.
package com.ibm.wps.pe.pc.std.core;

import com.ibm.wps.pe.om.window.PortletWindow;

import javax.portlet.PortletRequest;
import javax.portlet.filter.PortletRequestWrapper;
import javax.servlet.http.HttpServletRequest;

/**
 * A portlet request with the HTTP request and the portlet window behind it.
 */
public class InternalPortletRequest extends PortletRequestWrapper
{
  private final HttpServletRequest httpServletRequest;

  private final PortletWindow portletWindow;

  /**
   * Creates the request the container hands to a portlet.
   * 
   * @param request
   *          portlet request
   * @param httpServletRequest
   *          HTTP request behind it
   * @param portletWindow
   *          window of the portlet
   */
  public InternalPortletRequest(final PortletRequest request, final HttpServletRequest httpServletRequest,
      final PortletWindow portletWindow)
  {
    super(request);
    this.httpServletRequest = httpServletRequest;
    this.portletWindow = portletWindow;
  }

  /**
   * @return the HTTP request behind this portlet request
   */
  public HttpServletRequest getHttpServletRequest()
  {
    return httpServletRequest;
  }

  /**
   * @return the window of the portlet
   */
  public PortletWindow getPortletWindow()
  {
    return portletWindow;
  }
}
