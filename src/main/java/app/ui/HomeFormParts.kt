/*
 * FormScreens' list that EventAction's cleanup-period chip (kind 6) and trash row (kind 10) read
 * before they set their state: the cleanup periods in the order their chips show them.
 */
@file:JvmMultifileClass
@file:JvmName("FormScreens")

package app.ui

import app.model.FilterPolicy

val items: List<FilterPolicy> = FilterPolicy.entries
