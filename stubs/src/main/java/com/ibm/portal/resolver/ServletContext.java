// Stand-in for the portal's content operations context of a servlet request.
package com.ibm.portal.resolver;

import com.ibm.content.operations.registry.api.Context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A content operations context made for a servlet request.
 */
public interface ServletContext extends Context
{
  /**
   * @return the servlet request
   */
  HttpServletRequest getRequest();

  /**
   * @return the servlet response
   */
  HttpServletResponse getResponse();
}
