// Stand-in for the portlet container's utilities.
package com.ibm.wps.pe.pc.std.core;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * Finds the container's internal objects behind the requests and responses
 * it handed out.
 */
public final class PortletUtils
{
  private PortletUtils()
  {
  }

  /**
   * @param request
   *          a request the container handed out
   * @return the container's internal request
   */
  public static InternalPortletRequest getInternalRequest(final PortletRequest request)
  {
    return (InternalPortletRequest) request;
  }

  /**
   * @param response
   *          a response the container handed out
   * @return the container's internal response
   */
  public static InternalPortletResponse getInternalResponse(final PortletResponse response)
  {
    return (InternalPortletResponse) response;
  }
}
