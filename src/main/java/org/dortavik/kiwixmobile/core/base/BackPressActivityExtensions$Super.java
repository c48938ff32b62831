/*
 * A two-value choice, ShouldCall or ShouldNotCall, with no fields or methods.
 */
package org.dortavik.kiwixmobile.core.base;

public enum BackPressActivityExtensions$Super {
    ShouldCall,
    ShouldNotCall
}
