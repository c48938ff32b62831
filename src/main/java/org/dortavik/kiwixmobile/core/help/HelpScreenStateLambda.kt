package org.dortavik.kiwixmobile.core.help

/** The name the read-aloud slider gives TwoCaptureLambda (its variants 9 and 10). */
typealias HelpScreenStateLambda = TwoCaptureLambda
