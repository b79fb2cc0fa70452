/*
 * Tests the Ajax proxy service layer as the portal assembles it. Before each test a fresh
 * in-memory JNDI provider is activated, and a new AjaxProxyBootstrapService binds three homes
 * under portal:service/<name>/ajaxproxy; after each test the service is destroyed. The tests look
 * the homes up, ask them for services and open connections through those services to a loopback
 * HTTP server that every test shares and that always answers "hello". Several tests destroy the
 * service themselves, and the @After destroy then runs a second time, so destroy must not throw
 * once the names are already gone.
 */
package com.ibm.wps.resolver.proxy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.MappingURLProvider;
import com.ibm.portal.ObjectID;
import com.ibm.portal.resolver.PortletContext;
import com.ibm.portal.resolver.helper.eclipse.Platform;
import com.ibm.portal.resolver.proxy.service.CorAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyService;
import com.ibm.portal.resolver.proxy.service.PortalAjaxProxyServiceHome;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyService;
import com.ibm.portal.resolver.proxy.service.PortletAjaxProxyServiceHome;
import com.ibm.wps.pe.om.window.PortletWindow;
import com.ibm.wps.pe.pc.std.core.InternalPortletRequest;
import com.ibm.wps.pe.pc.std.core.InternalPortletResponse;
import com.ibm.wps.state.logging.Helper;
import com.ibm.wps.util.Properties;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.Scanner;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXSource;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockPortletRequest;
import org.springframework.mock.web.portlet.MockPortletResponse;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The jobs of the Ajax proxy service layer, run as the portal joins them: the
 * platform's extension registry, a JNDI provider and a loopback server.
 */
public class AjaxProxyServiceTest
{
  /**
   * Each name fills the middle of a JNDI name and of a platform extension point id, and its order
   * must match the types array in proxiesFallBackToALocalHomeWhenTheLookupFails.
   */
  private static final String[] NAMES = { "cor", "portal", "portlet" };

  private static HttpServer server;

  /**
   * Holds the server's root URL; it is set only after the server starts, because the port is
   * chosen when the server binds.
   */
  private static URL url;

  private final ServletContext servletContext = new MockServletContext();

  private final HttpServletRequest request = new MockHttpServletRequest();

  private final HttpServletResponse response = new MockHttpServletResponse();

  private final ObjectID windowId = new ObjectID("window-1");

  private final PortletRequest portletRequest = new InternalPortletRequest(new MockPortletRequest(), request,
      new PortletWindow(windowId));

  private final PortletResponse portletResponse = new InternalPortletResponse(new MockPortletResponse(), response);

  private AjaxProxyBootstrapService service;

  @BeforeClass
  public static void startServer() throws Exception
  {
    // Port 0 lets the system pick a free port; a backlog of 0 asks for the system default.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      final byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
      // The exact body length is sent, so the client reads a fixed-length body of five bytes.
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  @AfterClass
  public static void stopServer()
  {
    server.stop(0);
  }

  @Before
  public void startService() throws Exception
  {
    // Each test gets a new empty JNDI context, so bindings left by an earlier test cannot make
    // init fail or be found by a lookup.
    SimpleNamingContextBuilder.emptyActivatedContextBuilder();
    service = new AjaxProxyBootstrapService();
    service.init(servletContext, new Properties());
  }

  @After
  public void stopService() throws Exception
  {
    service.destroy();
  }

  /**
   * For example, "portlet" gives portal:service/portlet/ajaxproxy.
   */
  private static Object lookup(final String name) throws NamingException
  {
    return new InitialContext().lookup("portal:service/" + name + "/ajaxproxy");
  }

  /**
   * Connects only through the given service, so a correct "hello" shows that the service's
   * connection reached the loopback server.
   */
  private static String read(final AjaxProxyService proxyService) throws Exception
  {
    final HttpURLConnection connection = proxyService.createConnection(url);
    assertEquals(200, connection.getResponseCode());
    try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
      return in.nextLine();
    }
  }

  @Test
  public void startBindsTheThreeHomesOverOneTracker() throws Exception
  {
    // The casts to the implementation types expose the homes the cor home delegates to; assertSame
    // proves they are the very objects bound in JNDI, not copies.
    final CorAjaxProxyServiceHomeImpl corHome = (CorAjaxProxyServiceHomeImpl) lookup("cor");
    assertSame(corHome.getPortalAjaxProxyServiceHome(), lookup("portal"));
    assertSame(corHome.getPortletAjaxProxyServiceHome(), lookup("portlet"));
  }

  @Test
  public void stopUnbindsTheHomesAndDisposesOfTheTracker() throws Exception
  {
    // The home is fetched before destroy so the test keeps a reference after its name is unbound.
    final CorAjaxProxyServiceHome corHome = (CorAjaxProxyServiceHome) lookup("cor");
    service.destroy();
    for (final String name : NAMES) {
      try {
        lookup(name);
        fail(name + " is still bound");
      } catch (final NameNotFoundException expected) {
        // unbound
      }
    }
    try {
      // Once destroyed, the cor home is expected to fail with NullPointerException when it is
      // asked for a service.
      corHome.getAjaxProxyService(new Context() {});
      fail("the tracker still gives a home");
    } catch (final NullPointerException expected) {
      // the disposed tracker gives no home
    }
  }

  /** A JNDI provider that refuses every context. */
  public static class FailingContextFactory implements InitialContextFactory
  {
    /**
     * Any InitialContext made while this factory is configured fails with a NamingException.
     */
    public javax.naming.Context getInitialContext(final Hashtable<?, ?> environment) throws NamingException
    {
      throw new NamingException("refused");
    }
  }

  @Test
  public void stopLogsANamingExceptionInsteadOfThrowingIt() throws Exception
  {
    // Deactivating the Spring builder lets the standard factory property decide which provider is
    // used, so destroy meets FailingContextFactory.
    SimpleNamingContextBuilder.getCurrentContextBuilder().deactivate();
    System.setProperty(javax.naming.Context.INITIAL_CONTEXT_FACTORY, FailingContextFactory.class.getName());
    try {
      // The test passes only if destroy returns normally even though every JNDI call fails.
      service.destroy();
    } finally {
      // Restores the property and a working JNDI provider, so the @After destroy and later tests
      // run against a provider that works.
      System.clearProperty(javax.naming.Context.INITIAL_CONTEXT_FACTORY);
      SimpleNamingContextBuilder.emptyActivatedContextBuilder();
    }
  }

  /** An Ajax proxy home that keeps the parameters of the last service it made. */
  public static class RecordingHome implements AjaxProxyServiceHome
  {
    /**
     * Static because the extension registry makes the instance itself, so the test can reach the
     * map only through the class.
     */
    static Map<String, Object> params;

    public AjaxProxyService getAjaxProxyService()
    {
      return getAjaxProxyService(null, null);
    }

    public AjaxProxyService getAjaxProxyService(final String mappingPath, final Map<String, Object> params)
    {
      RecordingHome.params = params;
      // The returned service opens the URL directly, which lets read reach the loopback server.
      return target -> (HttpURLConnection) target.openConnection();
    }
  }

  @Test
  public void startsOnTheRegistryOfTheContentOperationsDependencies() throws Exception
  {
    final Object token = new Object();
    // A private registry, separate from the one Platform gives; the same token is needed to
    // contribute to it.
    final IExtensionRegistry registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), token, null);
    final String point = "com.ibm.mm.proxy.common.ajaxProxyServiceHome";
    // Declares the extension point and contributes RecordingHome through a home element whose
    // class attribute names it.
    final InputStream descriptor = new ByteArrayInputStream(("<?xml version=\"1.0\"?><?eclipse version=\"3.2\"?>"
        + "<plugin><extension-point id=\"" + point + "\" name=\"home\"/><extension point=\"" + point + "\">"
        + "<home class=\"" + RecordingHome.class.getName() + "\"/></extension></plugin>")
        .getBytes(StandardCharsets.UTF_8));
    registry.addContribution(descriptor, ContributorFactorySimple.createContributor("test"), false, "test", null, token);

    // The default service is destroyed first so its JNDI names are free for the new service to
    // bind.
    service.destroy();
    // The dependencies give the private registry only for IExtensionRegistry with a null name and
    // null for every other request, so the proxy home is found in this registry.
    service = new AjaxProxyBootstrapService(new DefaultDependencies(
        (type, name) -> type == IExtensionRegistry.class && name == null ? registry : null));
    service.init(servletContext, new Properties());

    final PortletAjaxProxyServiceHome portletHome = (PortletAjaxProxyServiceHome) lookup("portlet");
    assertEquals("hello", read(portletHome.getAjaxProxyService(portletRequest, portletResponse)));
    // The parameter map carries the portlet request and response as given, and the servlet context
    // that init received, under the home's key constants.
    assertSame(portletRequest, RecordingHome.params.get(PortletAjaxProxyServiceHome.KEY_REQUEST));
    assertSame(portletResponse, RecordingHome.params.get(PortletAjaxProxyServiceHome.KEY_RESPONSE));
    assertSame(servletContext, RecordingHome.params.get(PortletAjaxProxyServiceHome.KEY_SERVLET_CONTEXT));
  }

  @Test
  public void portalServiceForAServletRequest() throws Exception
  {
    final PortalAjaxProxyService portalService =
        ((PortalAjaxProxyServiceHome) lookup("portal")).getAjaxProxyService(request, response);
    assertSame(request, portalService.getRequest());
    assertSame(response, portalService.getResponse());
    assertEquals("hello", read(portalService));
    // A service made without a mapping path has no mapping URL.
    assertNull(((MappingURLProvider) portalService).getMappingURL());

    // The implementation overload takes a mapping path: "/news" gets the "/proxy" prefix from
    // LocalAjaxProxyServiceHome, giving "/proxy/news".
    final MappingURLProvider mapped = (MappingURLProvider) ((PortalAjaxProxyServiceHomeImpl) lookup("portal"))
        .getAjaxProxyService(request, response, "/news", servletContext);
    assertEquals("/proxy/news", mapped.getMappingURL());
  }

  @Test
  public void portletServiceForAPortletRequest() throws Exception
  {
    final PortletAjaxProxyService portletService =
        ((PortletAjaxProxyServiceHome) lookup("portlet")).getAjaxProxyService(portletRequest, portletResponse);
    assertSame(portletRequest, portletService.getRequest());
    assertSame(portletResponse, portletService.getResponse());
    // The window id comes from the PortletWindow held by the InternalPortletRequest.
    assertSame(windowId, ((PortletAjaxProxyServiceImpl) portletService).getObjectID());
    assertEquals("hello", read(portletService));
    assertNull(((MappingURLProvider) portletService).getMappingURL());
  }

  @Test
  public void corServiceForEachKindOfContext() throws Exception
  {
    final CorAjaxProxyServiceHome corHome = (CorAjaxProxyServiceHome) lookup("cor");
    // A resolver ServletContext is expected to give a portal service that wraps this request.
    final AjaxProxyService portalService = corHome.getAjaxProxyService(new com.ibm.portal.resolver.ServletContext()
    {
      public HttpServletRequest getRequest()
      {
        return request;
      }

      public HttpServletResponse getResponse()
      {
        return response;
      }
    });
    assertSame(request, ((PortalAjaxProxyService) portalService).getRequest());

    // A PortletContext is expected to give a portlet service.
    final AjaxProxyService portletService = corHome.getAjaxProxyService(new PortletContext()
    {
      public PortletRequest getRequest()
      {
        return portletRequest;
      }

      public PortletResponse getResponse()
      {
        return portletResponse;
      }
    });
    assertSame(portletRequest, ((PortletAjaxProxyService) portletService).getRequest());

    // A context of neither kind gives a service that is neither portal nor portlet, yet still
    // connects.
    final AjaxProxyService defaultService = corHome.getAjaxProxyService(new Context() {});
    assertFalse(defaultService instanceof PortalAjaxProxyService || defaultService instanceof PortletAjaxProxyService);
    assertEquals("hello", read(defaultService));
  }

  /**
   * Instantiates the class attribute of the first configuration element at the platform's
   * extension point; for example "cor" gives
   * com.ibm.wps.resolver.proxy.service.corAjaxProxyServiceHome.
   */
  private static Object create(final String name) throws Exception
  {
    return Platform.getExtensionRegistry()
        .getConfigurationElementsFor("com.ibm.wps.resolver.proxy.service." + name + "AjaxProxyServiceHome")[0]
        .createExecutableExtension("class");
  }

  @Test
  public void proxiesGiveTheHomesBoundInJndi() throws Exception
  {
    for (final String name : NAMES) {
      // Proves the extension for each name gives back the very home bound in JNDI.
      assertSame(lookup(name), create(name));
    }
  }

  @Test
  public void proxiesFallBackToALocalHomeWhenTheLookupFails() throws Exception
  {
    // With the names unbound, each lookup made through the extensions fails.
    service.destroy();
    final Class<?>[] types = { CorAjaxProxyServiceHomeImpl.class, PortalAjaxProxyServiceHomeImpl.class,
        PortletAjaxProxyServiceHomeImpl.class };
    for (int i = 0; i < NAMES.length; i++) {
      final Object home = create(NAMES[i]);
      // The fallback is a local home of the matching implementation type, and each call makes a
      // new one.
      assertSame(types[i], home.getClass());
      assertNotSame(home, create(NAMES[i]));
    }
    assertEquals("hello", read(((CorAjaxProxyServiceHome) create("cor")).getAjaxProxyService(new Context() {})));
  }

  @Test
  public void delegateWithoutMappingUrlGivesNoMappingUrl()
  {
    // This delegate is a lambda and not a MappingURLProvider, so both wrappers report no mapping
    // URL.
    final AjaxProxyService delegate = target -> null;
    assertNull(new PortalAjaxProxyServiceImpl(delegate, request, response).getMappingURL());
    assertNull(new PortletAjaxProxyServiceImpl(delegate, windowId, portletRequest, portletResponse).getMappingURL());
  }

  @Test
  public void dumpReportsTheHomesAndTheTracker() throws Exception
  {
    // Compares the names of the dump's top-level elements, in document order.
    assertEquals("portalAjaxProxyServiceHome portletAjaxProxyServiceHome corAjaxProxyServiceHome tracker",
        dump(service.getDumpReader(null)));
    assertEquals("tracker portalHome portletHome",
        dump(((CorAjaxProxyServiceHomeImpl) lookup("cor")).getDumpReader(null)));
    assertEquals(Helper.toString(service), service.toString());
  }

  private static String dump(final org.xml.sax.XMLReader reader) throws Exception
  {
    final DOMResult result = new DOMResult();
    // Runs the reader's SAX events through an identity transformer into a DOM.
    TransformerFactory.newInstance().newTransformer().transform(new SAXSource(reader, new InputSource()), result);
    final StringBuilder names = new StringBuilder();
    // The DOM result's node is the document, its first child is the root element, and the names of
    // the root's children are joined with single spaces.
    for (Node child = result.getNode().getFirstChild().getFirstChild(); child != null; child = child.getNextSibling()) {
      names.append(names.length() == 0 ? "" : " ").append(child.getNodeName());
    }
    return names.toString();
  }
}
