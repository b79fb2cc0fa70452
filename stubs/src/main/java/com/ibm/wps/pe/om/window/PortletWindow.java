// Stand-in for the portlet container's portlet window object.
package com.ibm.wps.pe.om.window;

import com.ibm.portal.ObjectID;

/**
 * The window a portlet is shown in.
 */
public class PortletWindow implements com.ibm.portal.portletmodel.PortletWindow
{
  private final ObjectID objectID;

  /**
   * @param objectID
   *          id of the window
   */
  public PortletWindow(final ObjectID objectID)
  {
    this.objectID = objectID;
  }

  /**
   * @return the id of the window
   */
  public ObjectID getObjectID()
  {
    return objectID;
  }
}
