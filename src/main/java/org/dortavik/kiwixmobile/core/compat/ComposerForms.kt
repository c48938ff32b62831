/*
 * The forms in which the compiled-form files call Compose's composer, and the one bridge through
 * which compiled-form functions run ordinary composable code on a given composer.
 */
package org.dortavik.kiwixmobile.core.compat

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda

internal fun ComposerImpl.end(isNode: Boolean) {
  if (isNode) endNode() else endReplaceGroup()
}

internal fun ComposerImpl.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean =
  shouldExecute(parametersChanged, flags)

internal fun ComposerImpl.currentCompositionLocalScope(): CompositionLocalMap =
  currentCompositionLocalMap

@Suppress("UNCHECKED_CAST")
internal fun LazyListIntervalContent.items(
  count: Int,
  key: Function1<*, *>?,
  contentType: Function1<*, *>,
  itemContent: ComposableLambdaImpl,
) = items(count, key as ((Int) -> Any)?, contentType as (Int) -> Any?, itemContent.asFunction<@Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit>())

/**
 * This lambda object as the function type T. A Kotlin cast to a function type checks the arity,
 * which ComposableLambdaImpl (a Function2 first) fails for any other arity.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.asFunction(): T = this as T

/** Runs composable [content] on this composer, as a compiled-form caller would. */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.bridge(content: @Composable () -> T): T =
  (content as (Composer, Int) -> T).invoke(this, 1)

/**
 * The body of a compiled-form function: a restart group with [key] around composable [body],
 * recomposed through [restart].
 */
fun Composer.restartable(key: Int, restart: (Composer, Int) -> Unit, body: @Composable () -> Unit) {
  val composer = startRestartGroup(key)
  composer.bridge(body)
  composer.endRestartGroup()?.updateScope(restart)
}

/** A compiled-form restart lambda as the block that recomposition calls. */
@Suppress("UNCHECKED_CAST")
fun Function2<*, *, *>.asRestart(): (Composer, Int) -> Unit = this as (Composer, Int) -> Unit

/** Runs a compiled-form content lambda object in a composable, remembered under [key]. */
@Composable
fun Content(key: Int, lambda: Function2<*, *, *>) {
  rememberComposableLambda(key, true, lambda).invoke(currentComposer, 0)
}

/** A compiled-form content lambda that takes a scope as the composable slot T, remembered under [key]. */
@Composable
fun <T> content(key: Int, lambda: Function3<*, *, *, *>): T = rememberComposableLambda(key, true, lambda).asFunction()

/** Runs a compiled-form content lambda that takes [scope] in a composable, remembered under [key]. */
@Composable
fun Content(key: Int, scope: Any?, lambda: Function3<*, *, *, *>) {
  rememberComposableLambda(key, true, lambda).invoke(scope, currentComposer, 0)
}
