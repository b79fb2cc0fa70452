// Stand-in for the portal's collection helpers.
package com.ibm.wps.state.utils.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory methods for collections.
 */
public final class Collections
{
  private Collections()
  {
  }

  /**
   * Returns a new, empty hash map.
   * 
   * @param expectedSize
   *          number of entries expected
   * @return the map
   */
  public static <K, V> Map<K, V> newHashMap(final int expectedSize)
  {
    return new HashMap<K, V>(expectedSize);
  }
}
