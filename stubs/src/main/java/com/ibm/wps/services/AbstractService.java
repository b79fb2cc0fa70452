// Stand-in for the base class of the portal's services, which its service manager starts and stops.
package com.ibm.wps.services;

import com.ibm.wps.util.Properties;

import javax.servlet.ServletContext;

/**
 * A portal service.
 */
public abstract class AbstractService
{
  /**
   * Starts the service.
   * 
   * @param context
   *          servlet context of the portal
   * @param properties
   *          settings of the service
   * @throws Exception
   *           if the service fails to start
   */
  public abstract void init(ServletContext context, Properties properties) throws Exception;

  /**
   * Stops the service.
   * 
   * @throws Exception
   *           if the service fails to stop
   */
  public abstract void destroy() throws Exception;
}
