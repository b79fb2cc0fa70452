// Stand-in for the portal's extension tracker: keeps the executable extension contributed to one
// extension point of an Eclipse extension registry.
package com.ibm.wps.resolver.impl;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IRegistryEventListener;
import org.eclipse.core.runtime.InvalidRegistryObjectException;

/**
 * Creates the executable extension named by an attribute of an extension
 * point's contribution, and makes it anew while extensions of that point are
 * added or removed.
 * 
 * @param <T>
 *          type of the extension
 */
public class ExtensionTracker<T> implements IRegistryEventListener
{
  /** Class name, for logging purposes. */
  private static final String LOG_CLASS = ExtensionTracker.class.getName();

  /** Log level at which to log. */
  private static final Level LOG_LEVEL = Level.WARNING;

  /** Logger to use to log messages to. */
  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  private final String extensionPointId;

  private final String attributeName;

  private final IExtensionRegistry registry;

  /** The current extension, null when none is contributed. */
  private volatile T extension;

  /**
   * Creates the extension and starts tracking the extension point.
   * 
   * @param extensionPointId
   *          fully qualified id of the extension point
   * @param attributeName
   *          attribute that names the class of the extension
   * @param registry
   *          registry to read from
   * @throws InvalidRegistryObjectException
   *           if the extension point does not exist
   * @throws CoreException
   *           if the extension cannot be created
   */
  public ExtensionTracker(final String extensionPointId, final String attributeName,
      final IExtensionRegistry registry)
    throws InvalidRegistryObjectException, CoreException
  {
    this.extensionPointId = extensionPointId;
    this.attributeName = attributeName;
    this.registry = registry;
    this.extension = load();
    registry.addListener(this, extensionPointId);
  }

  /**
   * Returns the extension currently contributed.
   * 
   * @return the extension, or null when none is contributed
   */
  public T getExtension()
  {
    return extension;
  }

  /**
   * Stops tracking and drops the extension.
   */
  public void dispose()
  {
    registry.removeListener(this);
    extension = null;
  }

  @SuppressWarnings("unchecked")
  private T load() throws InvalidRegistryObjectException, CoreException
  {
    final IExtensionPoint point = registry.getExtensionPoint(extensionPointId);
    if (point == null) {
      throw new InvalidRegistryObjectException();
    }
    for (final IConfigurationElement element : point.getConfigurationElements()) {
      if (element.getAttribute(attributeName) != null) {
        return (T) element.createExecutableExtension(attributeName);
      }
    }
    return null;
  }

  private void reload()
  {
    try {
      extension = load();
    } catch (final InvalidRegistryObjectException | CoreException ex) {
      extension = null;
      LOGGER.logp(LOG_LEVEL, LOG_CLASS, "reload()", "Unable to create the extension of " + extensionPointId, ex);
    }
  }

  /**
   * Makes the extension anew.
   * 
   * @param extensions
   *          the extensions added
   */
  public void added(final IExtension[] extensions)
  {
    reload();
  }

  /**
   * Makes the extension anew.
   * 
   * @param extensions
   *          the extensions removed
   */
  public void removed(final IExtension[] extensions)
  {
    reload();
  }

  /**
   * Not used: the tracker listens to one extension point.
   * 
   * @param extensionPoints
   *          the extension points added
   */
  public void added(final IExtensionPoint[] extensionPoints)
  {
  }

  /**
   * Not used: the tracker listens to one extension point.
   * 
   * @param extensionPoints
   *          the extension points removed
   */
  public void removed(final IExtensionPoint[] extensionPoints)
  {
  }
}
