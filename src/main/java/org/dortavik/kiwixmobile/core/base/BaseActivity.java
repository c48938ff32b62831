/*
 * A base activity that turns on edge-to-edge drawing for every subclass before normal creation
 * runs. It builds status and navigation bar styles that share one dark-mode detector. It then
 * picks an edge-to-edge implementation for the running API level and applies it to the window,
 * including the display cutout mode.
 */
package org.dortavik.kiwixmobile.core.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.EdgeToEdgeApi23;
import androidx.activity.EdgeToEdgeApi26;
import androidx.activity.EdgeToEdgeApi28;
import androidx.activity.EdgeToEdgeApi29;
import androidx.activity.EdgeToEdgeApi30;
import androidx.activity.EdgeToEdgeImpl;
import androidx.activity.SystemBarStyle;
import androidx.activity.SystemBarStyle$Companion$auto$1;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        SystemBarStyle$Companion$auto$1 detectDarkMode = SystemBarStyle$Companion$auto$1.INSTANCE;
        // The status bar gets its own pair of light and dark values, while the navigation bar uses
        // the EdgeToEdge default scrims.
        SystemBarStyle statusBarStyle = new SystemBarStyle(-1, -16777216, detectDarkMode);
        SystemBarStyle navigationBarStyle = new SystemBarStyle(EdgeToEdge.DefaultLightScrim, EdgeToEdge.DefaultDarkScrim, detectDarkMode);
        View decorView = getWindow().getDecorView();
        // Both flags come from the same detector on the same resources, so the status and
        // navigation bars always get the same dark-mode result.
        boolean statusBarIsDark = (Boolean) detectDarkMode.invoke(decorView.getResources());
        boolean navigationBarIsDark = (Boolean) detectDarkMode.invoke(decorView.getResources());
        // Edge-to-edge implementation picked by API level
        EdgeToEdgeImpl edgeToEdgeImpl;
        int sdkInt = Build.VERSION.SDK_INT;
        // The checks run from the newest API down, so the first match is the most recent
        // implementation the device supports. Anything below 26 falls back to the API 23
        // implementation.
        if (sdkInt >= 30) {
            edgeToEdgeImpl = new EdgeToEdgeApi30();
        } else if (sdkInt >= 29) {
            edgeToEdgeImpl = new EdgeToEdgeApi29();
        } else if (sdkInt >= 28) {
            edgeToEdgeImpl = new EdgeToEdgeApi28();
        } else if (sdkInt >= 26) {
            edgeToEdgeImpl = new EdgeToEdgeApi26();
        } else {
            edgeToEdgeImpl = new EdgeToEdgeApi23();
        }
        edgeToEdgeImpl.setUp(statusBarStyle, navigationBarStyle, getWindow(), decorView, statusBarIsDark, navigationBarIsDark);
        edgeToEdgeImpl.adjustLayoutInDisplayCutoutMode(getWindow());
        // The window is configured before the superclass onCreate runs, so that creation logic
        // sees the edge-to-edge setup already in place.
        super.onCreate(bundle);
    }
}
