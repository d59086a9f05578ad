/*
 * Screen functions the routes call that are not in the app yet (ScreenRoute, NavContent): each shows
 * nothing until its screen is written, so that every route of the graph opens.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

fun showChatMembersScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) = cleanupScreen(onBack, vm, composer, changed)
/** bulk/templates (ScreenRoute 19). */
fun NotesRoute(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (templatesRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)

private val templatesRef: @Composable (() -> Unit, (Any?) -> Any?) -> Unit = ::TemplatesScreen
