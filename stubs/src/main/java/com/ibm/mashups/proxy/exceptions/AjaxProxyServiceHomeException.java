// Stand-in for the Ajax proxy component's home exception; not the component itself.
package com.ibm.mashups.proxy.exceptions;

/**
 * Thrown when an Ajax proxy service home fails to return a service.
 */
public class AjaxProxyServiceHomeException extends Exception
{
  private static final long serialVersionUID = 1L;
}
