// Stand-in for the portal's state dump reader.
package com.ibm.wps.state.logging;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * An <code>XMLReader</code> whose parse reports an object as an element
 * <code>object</code>, with its class as an attribute and one child element
 * per {@link #dumpObject(String, Object)} that {@link #dump(Object)} makes,
 * those of a parent <code>DebugParserBase</code> first.
 */
public abstract class DebugParserBase extends XMLFilterImpl
{
  /** The object whose state is reported. */
  private final Object object;

  /**
   * Creates a reader for the given object.
   * 
   * @param object
   *          object whose state is reported
   * @param parameters
   *          dump parameters
   */
  public DebugParserBase(final Object object, final Map parameters)
  {
    this(object, parameters, null);
  }

  /**
   * Creates a reader for the given object that reports its parent's entries
   * first.
   * 
   * @param object
   *          object whose state is reported
   * @param parameters
   *          dump parameters
   * @param parent
   *          reader of the object's super class
   */
  public DebugParserBase(final Object object, final Map parameters, final XMLReader parent)
  {
    super(parent);
    this.object = object;
  }

  /**
   * Reports the object's entries, each through
   * {@link #dumpObject(String, Object)}.
   * 
   * @param object
   *          object whose state is reported
   * @throws SAXException
   *           if the content handler fails
   * @throws IOException
   *           if the state cannot be read
   */
  public abstract void dump(Object object) throws SAXException, IOException;

  /**
   * Reports one entry as an element with the value as text.
   * 
   * @param name
   *          name of the entry
   * @param value
   *          value of the entry
   * @throws SAXException
   *           if the content handler fails
   */
  protected void dumpObject(final String name, final Object value) throws SAXException
  {
    final ContentHandler handler = getContentHandler();
    final String text = String.valueOf(value);
    handler.startElement("", name, name, new AttributesImpl());
    handler.characters(text.toCharArray(), 0, text.length());
    handler.endElement("", name, name);
  }

  /**
   * Reports the object as a document; the input is not read.
   * 
   * @param input
   *          not used
   * @throws SAXException
   *           if the content handler fails
   * @throws IOException
   *           if the state cannot be read
   */
  public void parse(final InputSource input) throws SAXException, IOException
  {
    final ContentHandler handler = getContentHandler();
    final AttributesImpl attributes = new AttributesImpl();
    attributes.addAttribute("", "class", "class", "CDATA", object.getClass().getName());
    handler.startDocument();
    handler.startElement("", "object", "object", attributes);
    dumpEntries();
    handler.endElement("", "object", "object");
    handler.endDocument();
  }

  private void dumpEntries() throws SAXException, IOException
  {
    if (getParent() instanceof DebugParserBase) {
      final DebugParserBase parent = (DebugParserBase) getParent();
      parent.setContentHandler(getContentHandler());
      parent.dumpEntries();
    }
    dump(object);
  }
}
