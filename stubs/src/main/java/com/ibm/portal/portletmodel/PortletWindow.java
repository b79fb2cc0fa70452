// Stand-in for the portal's portlet window model interface.
package com.ibm.portal.portletmodel;

import com.ibm.portal.ObjectID;

/**
 * A portlet window of the portal's model.
 */
public interface PortletWindow
{
  /**
   * @return the id of the window
   */
  ObjectID getObjectID();
}
