// Stand-in for the portal's object identifier.
package com.ibm.portal;

/**
 * Identifies a portal resource.
 */
public class ObjectID
{
  private final String id;

  /**
   * @param id
   *          the identifier
   */
  public ObjectID(final String id)
  {
    this.id = id;
  }

  /**
   * @return the identifier
   */
  public String toString()
  {
    return id;
  }
}
