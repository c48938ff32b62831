package org.dortavik.kiwixmobile.core.ui.models

// One action of an app bar: an icon, or its text where it has none.
data class ActionMenuItem(
  val icon: IconItem?,
  val contentDescription: Int,
  val onClick: () -> Unit,
  val isEnabled: Boolean = true,
  val iconButtonText: String = "",
  val testingTag: String = "",
)
