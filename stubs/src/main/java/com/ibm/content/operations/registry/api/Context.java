// Stand-in for the content operations registry's context, which the registry hands to an operation.
package com.ibm.content.operations.registry.api;

/**
 * The context of a content operation.
 */
public interface Context
{
}
