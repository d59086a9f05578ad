/*
 * Screen functions the routes call that are not in the app yet (ScreenRoute, NavContent): each shows
 * nothing until its screen is written, so that every route of the graph opens.
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")

package app.ui

import androidx.compose.runtime.Composer

