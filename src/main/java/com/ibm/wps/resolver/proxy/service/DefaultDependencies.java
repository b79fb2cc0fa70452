/*
 * Supplies the IExtensionRegistry that AjaxProxyBootstrapService uses to build its tracker, taken
 * either from Platform or from a ContentOperationsRegistryDependencies. Both public constructors
 * pass it to the private one, which only stores it.
 */
package com.ibm.wps.resolver.proxy.service;

import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.helper.eclipse.Platform;

import java.io.IOException;

import org.eclipse.core.runtime.IExtensionRegistry;

public class DefaultDependencies
    implements AjaxProxyBootstrapService.Dependencies
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings, 5724-E76, 5655-R17, and 5655-M44, (C) Copyright Example Holdings 2001, 2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

  private final IExtensionRegistry extensionRegistry;

  public DefaultDependencies() throws IOException {
    this(Platform.getExtensionRegistry());
  }

  private DefaultDependencies(final IExtensionRegistry extensionRegistry) throws IOException {
    this.extensionRegistry = extensionRegistry;
  }

  public DefaultDependencies(final ContentOperationsRegistryDependencies dependencies) throws IOException {
    // Looks the registry up by its interface class with a null second argument and casts the
    // result; the private constructor stores whatever comes back, null included.
    this((IExtensionRegistry) dependencies.getDependency(IExtensionRegistry.class, null));
  }

  public IExtensionRegistry getExtensionRegistry() {
    return extensionRegistry;
  }
}
