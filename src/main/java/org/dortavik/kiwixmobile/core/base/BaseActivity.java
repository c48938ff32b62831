/*
 * A base activity that turns on edge-to-edge drawing for every subclass before normal creation
 * runs. It builds status and navigation bar styles that share one dark-mode detector. It then
 * picks an edge-to-edge implementation for the running API level and applies it to the window,
 * including the display cutout mode.
 */
package org.dortavik.kiwixmobile.core.base;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // The status bar gets its own pair of light and dark values, while the navigation bar uses
        // the EdgeToEdge default scrims. Both styles use SystemBarStyle's one dark-mode detector,
        // so the status and navigation bars always get the same dark-mode result.
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(-1, -16777216);
        SystemBarStyle navigationBarStyle = SystemBarStyle.auto(EdgeToEdge.getDefaultLightScrim(), EdgeToEdge.getDefaultDarkScrim());
        // EdgeToEdge picks the implementation for the running API level, applies it to the window
        // and sets the display cutout mode.
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        // The window is configured before the superclass onCreate runs, so that creation logic
        // sees the edge-to-edge setup already in place.
        super.onCreate(bundle);
    }
}
