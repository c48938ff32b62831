/*
 * Draws the app bar's leading icon button, a back arrow unless another vector is given, and calls
 * onClick when it is tapped.
 */
package org.dortavik.kiwixmobile.core.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import org.dortavik.kiwixmobile.standalone.R

// The app bar's leading button: back by default.
@Composable
fun NavigationIcon(
  onClick: () -> Unit,
  icon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
  contentDescription: Int = R.string.navigate_up,
) {
  // contentDescription is a string resource id, resolved here during composition, so the spoken
  // label comes from the current resources.
  IconButton(onClick = onClick) { Icon(icon, stringResource(contentDescription)) }
}
