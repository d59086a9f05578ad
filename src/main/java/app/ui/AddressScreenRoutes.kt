/*
 * Screen functions the routes call that are not in the app yet (ScreenRoute, NavContent): each shows
 * nothing until its screen is written, so that every route of the graph opens.
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")

package app.ui

import androidx.compose.runtime.Composer

fun CardEditRoute(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) {}
