// Stand-in for the Ajax proxy component's service interface; not the component itself.
package com.ibm.mashups.proxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens connections through the Ajax proxy.
 */
public interface AjaxProxyService
{
  /**
   * Opens a connection to the given URL.
   * 
   * @param url
   *          URL to connect to
   * @return the connection
   * @throws IOException
   *           if the connection cannot be opened
   */
  HttpURLConnection createConnection(URL url) throws IOException;
}
