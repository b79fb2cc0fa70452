package com.ibm.wps.resolver.proxy.service;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;
import com.ibm.wps.resolver.impl.ExtensionTracker;
import com.ibm.wps.state.logging.DebugParser;
import com.ibm.wps.state.logging.DebugParserBase;
import com.ibm.wps.state.logging.Helper;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * PUBLIC:
 * <code>AbstractAjaxProxyServiceHome</code> is a base class for
 * {@link AjaxProxyServiceHome} implementations. It holds an
 * {@link ExtensionTracker} which is used to obtain the actual
 * {@link AjaxProxyServiceHome} this class is meant to provide access to.
 */
public class AbstractAjaxProxyServiceHome implements DebugParser
{
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Holdings 2001, 2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

  /** Class name, for logging purposes. */
  private static final String LOG_CLASS = AbstractAjaxProxyServiceHome.class
      .getName();

  /** Log level at which to log. */
  private static final Level LOG_LEVEL = Level.FINER;

  /** Logger to use to log messages to. */
  private static final Logger LOGGER = Logger
      .getLogger(LOG_CLASS);

  /** Stores a reference to the {@link AjaxProxyServiceHome}. */
  private final ExtensionTracker<AjaxProxyServiceHome> tracker;

  /**
   * Creates a new instance of <code>AbstractAjaxProxyServiceHome</code>.
   * 
   * @param tracker
   *          tracker for {@link AjaxProxyServiceHome}; used to contact said
   *          <code>AjaxProxyServiceHome</code>
   */
  protected AbstractAjaxProxyServiceHome(
      final ExtensionTracker<AjaxProxyServiceHome> tracker)
  {
    // Checked only when assertions are enabled. Without them a null tracker is accepted here and
    // fails with a NullPointerException on the first service lookup.
    assert tracker != null;
    this.tracker = tracker;
  }

  /**
   * Returns the {@link AjaxProxyService} registered with the Portal.
   * 
   * @return the Portal {@link AjaxProxyService}
   * @throws AjaxProxyServiceHomeException
   *           if the {@link AjaxProxyServiceHome} fails to return an
   *           {@link AjaxProxyService} instance
   */
  protected AjaxProxyService getAjaxProxyService()
    throws AjaxProxyServiceHomeException
  {
    // Default service, built without request data or a mapping path. It is used when a caller has
    // no request context to pass on.
    return getAjaxProxyServiceHome().getAjaxProxyService();
  }

  /**
   * Returns an {@link AjaxProxyService} using the properties specified in the
   * given <code>params</code> map.
   * 
   * @param mappingPath
   *          path to the Proxy Mapping for which to return the
   *          {@link AjaxProxyService}
   * @param params
   *          map of properties to specialize the {@link AjaxProxyService}
   *          returned
   * @return the specialized {@link AjaxProxyService}
   * @throws AjaxProxyServiceHomeException
   *           if the {@link AjaxProxyServiceHome} fails to return an
   *           {@link AjaxProxyService} instance
   */
  @SuppressWarnings("unchecked")
  protected AjaxProxyService getAjaxProxyService(final String mappingPath, final Map<String, Object> params)
    throws AjaxProxyServiceHomeException
  {
    assert params != null;
    // The level is read once, so the entering and exiting records are written as a pair even if
    // the level changes during the call.
    final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if(isLoggable) {
      LOGGER.entering(LOG_CLASS,"getAjaxProxyService(mappingPath, params)", new Object[] { mappingPath, params });
    }

    // mappingPath is passed on unchanged and may be null. params must hold whatever keys the home
    // expects.
    final AjaxProxyService result =  getAjaxProxyServiceHome().getAjaxProxyService(mappingPath, params);

    if(isLoggable) {
      LOGGER.exiting(LOG_CLASS,"getAjaxProxyService(mappingPath, params)", result);
    }

    return result;
  }

  /**
   * Returns the {@link AjaxProxyServiceHome} currently provided by the
   * {@link ExtensionTracker}.
   * 
   * @return a reference to the {@link AjaxProxyServiceHome} in use
   */
  private AjaxProxyServiceHome getAjaxProxyServiceHome()
  {
    // The home is fetched from the tracker on every call and never kept in a field.
    return this.tracker.getExtension();
  }

  public XMLReader getDumpReader(final Map parameters)
  {
    return new DebugParserBase(this, parameters)
    {

      public void dump(final Object object)
        throws SAXException, IOException
      {
        // Only the tracker is written here. Subclasses chain this reader to add their own fields.
        dumpObject("tracker", AbstractAjaxProxyServiceHome.this.tracker);
      }
    };
  }

  public String toString()
  {
    return Helper.toString(this);
  }
}
