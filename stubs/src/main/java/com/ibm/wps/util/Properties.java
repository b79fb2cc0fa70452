// Stand-in for the portal's service settings, which the service manager hands to a service's init.
package com.ibm.wps.util;

/**
 * Settings of a portal service.
 */
public class Properties
{
}
