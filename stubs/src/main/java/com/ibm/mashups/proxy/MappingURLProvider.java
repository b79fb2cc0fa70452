// Stand-in for the Ajax proxy component's mapping URL interface; not the component itself.
package com.ibm.mashups.proxy;

/**
 * A service that knows the URL of its proxy mapping.
 */
public interface MappingURLProvider
{
  /**
   * Returns the URL of the proxy mapping.
   * 
   * @return the mapping URL, or null where there is none
   */
  String getMappingURL();
}
