@file:Suppress("ClassName")

package org.dortavik.kiwixmobile.core.help

import org.dortavik.kiwixmobile.core.page.PageListContentTypeLambda

typealias `RootMeasurePolicy$measure$3` = PageListContentTypeLambda
