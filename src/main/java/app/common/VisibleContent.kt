package app.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * d2.c_2.d, the composable of a flag and content that DotsLoadingContent kind 0 restarts (no library
 * composable has that shape): content, shown while visible.
 */
@Composable
fun VisibleContent(visible: Boolean, content: @Composable () -> Unit) = AnimatedVisibility(visible) { content() }

private val visibleContentRef: @Composable (Boolean, @Composable () -> Unit) -> Unit = ::VisibleContent

/** VisibleContent with the caller's composer. */
fun VisibleContent(visible: Boolean, content: Any?, composer: Composer, changed: Int) =
    (visibleContentRef as (Boolean, Any?, Composer, Int) -> Unit)(visible, content, composer, changed)
