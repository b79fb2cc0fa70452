// Stand-in for the dependencies the content operations registry hands to the services it starts.
package com.ibm.portal.resolver.cor;

/**
 * Hands out the objects a service depends on.
 */
public interface ContentOperationsRegistryDependencies
{
  /**
   * Returns the dependency of the given type.
   * 
   * @param type
   *          type of the dependency
   * @param name
   *          name of the dependency, or null for the only one of its type
   * @return the dependency
   */
  Object getDependency(Class<?> type, String name);
}
