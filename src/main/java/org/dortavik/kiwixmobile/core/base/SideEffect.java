/*
 * A single action to be run against a CoreMainActivity, passed in when invokeWith is called.
 */
package org.dortavik.kiwixmobile.core.base;

import org.dortavik.kiwixmobile.core.main.CoreMainActivity;

public interface SideEffect {
    void invokeWith(CoreMainActivity activity);
}
