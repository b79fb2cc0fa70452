// Example that plays the portal's part: it starts the Ajax proxy bootstrap service as the portal's
// service manager does, uses the three homes through the extension registry for each URL on its
// command line, prints the service's dump and stops the service.
package com.ibm.wps.services;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.MappingURLProvider;
import com.ibm.portal.ObjectID;
import com.ibm.portal.resolver.PortletContext;
import com.ibm.portal.resolver.helper.eclipse.Platform;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome;
import com.ibm.wps.pe.om.window.PortletWindow;
import com.ibm.wps.pe.pc.std.core.InternalPortletRequest;
import com.ibm.wps.pe.pc.std.core.InternalPortletResponse;
import com.ibm.wps.resolver.proxy.service.AjaxProxyBootstrapService;
import com.ibm.wps.resolver.proxy.service.PortletAjaxProxyServiceImpl;
import com.ibm.wps.util.Properties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.CoreException;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockPortletRequest;
import org.springframework.mock.web.portlet.MockPortletResponse;
import org.xml.sax.InputSource;

/**
 * Runs the service as the portal does.
 */
public final class ExamplePortal
{
  private ExamplePortal()
  {
  }

  /**
   * Starts the service, connects to each URL through every home and stops the service.
   * 
   * @param args
   *          URLs to connect to
   * @throws Exception
   *           if any step fails
   */
  public static void main(final String[] args) throws Exception
  {
    // Spring's SimpleNamingContextBuilder activates an empty in-memory JNDI provider for the
    // process, so the new InitialContext that RootPortalJNDIContext binds on reaches it rather
    // than a portal's naming service.
    SimpleNamingContextBuilder.emptyActivatedContextBuilder();
    final AjaxProxyBootstrapService service = new AjaxProxyBootstrapService();
    service.init(new MockServletContext(), new Properties());

    final CorAjaxProxyServiceHome corHome = (CorAjaxProxyServiceHome) home("corAjaxProxyServiceHome");
    final PortalAjaxProxyServiceHome portalHome = (PortalAjaxProxyServiceHome) home("portalAjaxProxyServiceHome");
    final PortletAjaxProxyServiceHome portletHome = (PortletAjaxProxyServiceHome) home("portletAjaxProxyServiceHome");

    for (final String arg : args) {
      final URL url = new URL(arg);
      final HttpServletRequest request = new MockHttpServletRequest("GET", "/portal");
      final HttpServletResponse response = new MockHttpServletResponse();
      // the container hands the portlet its internal request and response
      final PortletRequest portletRequest = new InternalPortletRequest(new MockPortletRequest(), request,
          new PortletWindow(new ObjectID("window-1")));
      final PortletResponse portletResponse = new InternalPortletResponse(new MockPortletResponse(), response);

      System.out.println(url);
      connect("portal home", portalHome.getAjaxProxyService(request, response), url);
      final PortletAjaxProxyServiceImpl portletService =
          (PortletAjaxProxyServiceImpl) portletHome.getAjaxProxyService(portletRequest, portletResponse);
      connect("portlet home, window " + portletService.getObjectID(), portletService, url);
      connect("COR home, servlet context", corHome.getAjaxProxyService(new com.ibm.portal.resolver.ServletContext()
      {
        public HttpServletRequest getRequest()
        {
          return request;
        }

        public HttpServletResponse getResponse()
        {
          return response;
        }
      }), url);
      connect("COR home, portlet context", corHome.getAjaxProxyService(new PortletContext()
      {
        public PortletRequest getRequest()
        {
          return portletRequest;
        }

        public PortletResponse getResponse()
        {
          return portletResponse;
        }
      }), url);
      connect("COR home, other context", corHome.getAjaxProxyService(new Context()
      {
      }), url);
    }

    final Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    // The InputSource is empty because DebugParserBase's parse never reads its input; it reports
    // the service's state as SAX events, which the identity transformer writes, indented, to
    // standard output.
    transformer.transform(new SAXSource(service.getDumpReader(new HashMap<String, Object>()), new InputSource()),
        new StreamResult(System.out));
    System.out.println();
    service.destroy();
  }

  private static Object home(final String name) throws CoreException
  {
    return Platform.getExtensionRegistry()
        .getConfigurationElementsFor("com.ibm.wps.resolver.proxy.service." + name)[0]
        .createExecutableExtension("class");
  }

  private static void connect(final String label, final AjaxProxyService service, final URL url) throws Exception
  {
    final HttpURLConnection connection = service.createConnection(url);
    try (BufferedReader in = new BufferedReader(
        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
      System.out.println("  " + label + ": " + service.getClass().getSimpleName() + ", status "
          + connection.getResponseCode() + ", first line \"" + in.readLine() + "\", mapping URL "
          + ((MappingURLProvider) service).getMappingURL());
    }
  }
}
