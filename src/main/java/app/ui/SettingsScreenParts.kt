/*
 * AddressScreenKt's screens that ParametrizedAction restarts (kinds 2 and 3): onBack-only screens on
 * the settings view model that no route draws yet, so they draw nothing.
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.Composer

fun PermissionScreen(onBack: Function0<*>, vm: TransformedStateViewModel?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1062353)
    composer.endRestartGroup()?.updateScope(ParametrizedAction(onBack, vm, changed, 2) as (Composer, Int) -> Unit)
}

fun DashboardScreen(onBack: Function0<*>, vm: TransformedStateViewModel?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1062354)
    composer.endRestartGroup()?.updateScope(ParametrizedAction(onBack, vm, changed, 3) as (Composer, Int) -> Unit)
}
