// Stand-in for the portal's access to the Eclipse platform: outside OSGi, one equinox extension
// registry for the process, holding the plug-in descriptors named below.
package com.ibm.portal.resolver.helper.eclipse;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;

/**
 * Gives the extension registry of the running platform.
 */
public final class Platform
{
  /** Class path resources of the plug-in descriptors: this project's and the Ajax proxy's. */
  private static final String[] DESCRIPTORS = { "plugin.xml", "com/ibm/mashups/proxy/plugin.xml" };

  /** Token that allows contributions to the registry. */
  private static final Object TOKEN = new Object();

  /** The registry, made on first use. */
  private static IExtensionRegistry registry;

  private Platform()
  {
  }

  /**
   * Returns the extension registry of the process, made and filled on first use.
   * 
   * @return the extension registry
   */
  public static synchronized IExtensionRegistry getExtensionRegistry()
  {
    if (registry == null) {
      final IExtensionRegistry result = RegistryFactory.createRegistry(new RegistryStrategy(null, null), TOKEN, null);
      for (final String descriptor : DESCRIPTORS) {
        try (InputStream in = Platform.class.getClassLoader().getResourceAsStream(descriptor)) {
          result.addContribution(in, ContributorFactorySimple.createContributor(descriptor), false, descriptor, null, TOKEN);
        } catch (final IOException ex) {
          throw new UncheckedIOException(ex);
        }
      }
      registry = result;
    }
    return registry;
  }
}
