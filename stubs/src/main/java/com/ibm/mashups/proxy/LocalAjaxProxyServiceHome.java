// Stand-in for the Ajax proxy component's service home: contributed to the extension point
// com.ibm.mm.proxy.common.ajaxProxyServiceHome by com/ibm/mashups/proxy/plugin.xml. Its services
// open the URL directly, without the component's proxy rules.
package com.ibm.mashups.proxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Hands out services that open connections directly.
 */
public class LocalAjaxProxyServiceHome implements AjaxProxyServiceHome
{
  /** Path under which the proxy mappings are served. */
  private static final String PROXY_PATH = "/proxy";

  /**
   * Returns the default service, which has no mapping URL.
   * 
   * @return the default service
   */
  public AjaxProxyService getAjaxProxyService()
  {
    return new Service(null);
  }

  /**
   * Returns a service for the given mapping path.
   * 
   * @param mappingPath
   *          path of the proxy mapping, may be null
   * @param params
   *          request data of the caller
   * @return the service
   */
  public AjaxProxyService getAjaxProxyService(final String mappingPath, final Map<String, Object> params)
  {
    return new Service(mappingPath);
  }

  /** A service made for one mapping path. */
  private static class Service implements AjaxProxyService, MappingURLProvider
  {
    /** Mapping path this service was made for, or null. */
    private final String mappingPath;

    Service(final String mappingPath)
    {
      this.mappingPath = mappingPath;
    }

    public HttpURLConnection createConnection(final URL url) throws IOException
    {
      return (HttpURLConnection) url.openConnection();
    }

    public String getMappingURL()
    {
      return mappingPath == null ? null : PROXY_PATH + mappingPath;
    }
  }
}
