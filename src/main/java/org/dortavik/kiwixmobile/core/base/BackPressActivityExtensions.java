/*
 * A two-value choice, ShouldCall or ShouldNotCall, with no fields or methods.
 */
package org.dortavik.kiwixmobile.core.base;

public interface BackPressActivityExtensions {
    enum Super {
        ShouldCall,
        ShouldNotCall
    }
}
