/*
 * Declares an empty interface, which adds no methods to implementing types.
 */
package org.dortavik.kiwixmobile.core.data;

public interface DataSource {}
