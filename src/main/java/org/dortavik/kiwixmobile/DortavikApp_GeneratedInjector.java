/*
 * An interface with no members, so implementing it adds no methods or behavior.
 */
package org.dortavik.kiwixmobile;

public interface DortavikApp_GeneratedInjector {
}
