// Stand-in for the portlet container's internal response: the container hands it out to the
// portlet as its PortletResponse.
package com.ibm.wps.pe.pc.std.core;

import javax.portlet.PortletResponse;
import javax.portlet.filter.PortletResponseWrapper;
import javax.servlet.http.HttpServletResponse;

/**
 * A portlet response with the HTTP response behind it.
 */
public class InternalPortletResponse extends PortletResponseWrapper
{
  private final HttpServletResponse httpServletResponse;

  /**
   * Creates the response the container hands to a portlet.
   * 
   * @param response
   *          portlet response
   * @param httpServletResponse
   *          HTTP response behind it
   */
  public InternalPortletResponse(final PortletResponse response, final HttpServletResponse httpServletResponse)
  {
    super(response);
    this.httpServletResponse = httpServletResponse;
  }

  /**
   * @return the HTTP response behind this portlet response
   */
  public HttpServletResponse getHttpServletResponse()
  {
    return httpServletResponse;
  }
}
