// Stand-in for the portal's state dump interface.
package com.ibm.wps.state.logging;

import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * An object that can dump its state.
 */
public interface DebugParser
{
  /**
   * Returns a reader whose parse reports the object's state as SAX events.
   * 
   * @param parameters
   *          dump parameters
   * @return the reader
   */
  XMLReader getDumpReader(Map parameters);
}
