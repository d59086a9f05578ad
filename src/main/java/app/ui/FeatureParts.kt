/*
 * FeatureItem, which ComposableSwitchLambda (kind 0) restarts, written from that caller since it stood
 * nowhere: a row with the title, its category and description; a click runs the block while enabled.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNUSED_PARAMETER")
@Composable
fun FeatureItem(id: String, title: String, category: String, desc: String, block: () -> Unit, enabled: Boolean) =
    SettingsRow(null, title, category, desc, onClick = if (enabled) block else null)

private val featureItemRef: @Composable (String, String, String, String, () -> Unit, Boolean) -> Unit = ::FeatureItem

/** FeatureItem with the caller's composer. */
@JvmName("featureItemCall")
fun FeatureItem(id: String, title: String, category: String, desc: String, block: Function0<*>, enabled: Boolean, composer: Composer, changed: Int) =
    (featureItemRef as (String, String, String, String, Function0<*>, Boolean, Composer, Int) -> Unit)(id, title, category, desc, block, enabled, composer, changed)
