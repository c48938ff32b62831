package org.dortavik.kiwixmobile.core.help

// One help entry: a title that expands to its description.
data class HelpScreenItemDataClass(val title: String, val description: String)
