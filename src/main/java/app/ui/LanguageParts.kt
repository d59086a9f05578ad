/*
 * TrashScreenKt's screens that ParametrizedAction restarts (kinds 0 and 1): each takes back and the
 * settings view model.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

private val languageRef: @Composable (() -> Unit, TransformedStateViewModel?) -> Unit = ::LanguageSettings

/** language (IndexedRouteScreen 0): the language page, whose choices are RequestAction's kinds. */
fun showSettingsScreen(onBack: Function0<*>, vm: TransformedStateViewModel?, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1062351)
    (languageRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, vm, c, 0)
    c.endRestartGroup()?.updateScope(ParametrizedAction(onBack, vm, changed, 0) as (Composer, Int) -> Unit)
}

/** ParametrizedAction kind 1: an onBack-only screen on the settings view model that no route draws yet. */
fun CampaignScreen(onBack: Function0<*>, vm: TransformedStateViewModel?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1062352)
    composer.endRestartGroup()?.updateScope(ParametrizedAction(onBack, vm, changed, 1) as (Composer, Int) -> Unit)
}
