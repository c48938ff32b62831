package org.dortavik.kiwixmobile.core.help

/** The name the read-aloud slider gives HelpScreenLambda7 (its variants 9 and 10). */
typealias HelpScreenStateLambda = HelpScreenLambda7
