// Stand-in for the portal's root JNDI context: binds on a new InitialContext, whatever JNDI
// provider the portal (here the example or a test) has activated.
package com.ibm.wps.jndi.portal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Binds and unbinds portal services in JNDI.
 */
public final class RootPortalJNDIContext
{
  private RootPortalJNDIContext()
  {
  }

  /**
   * Binds the object under the given name.
   * 
   * @param name
   *          JNDI name, such as <code>portal:service/cor/ajaxproxy</code>
   * @param object
   *          object to bind
   * @throws NamingException
   *           if the binding fails
   */
  public static void bindObject(final String name, final Object object) throws NamingException
  {
    new InitialContext().bind(name, object);
  }

  /**
   * Unbinds the given name.
   * 
   * @param name
   *          JNDI name
   * @throws NamingException
   *           if the unbinding fails
   */
  public static void unbindObject(final String name) throws NamingException
  {
    new InitialContext().unbind(name);
  }
}
