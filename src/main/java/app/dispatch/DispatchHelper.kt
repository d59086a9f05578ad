/*
 * Two pieces that compiled callers reach through DispatchHelper, written from them since they
 * stood nowhere: a row container (RouteIconCall mode 3) and a label from a string resource in a
 * packed colour, 0 for the default (ActionButtonContent kinds 1 and up).
 */
@file:JvmName("DispatchHelper")

package app.dispatch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.toColor

@Composable
fun DispatchContent(modifier: Modifier, content: @Composable () -> Any?) =
    Row(modifier, Arrangement.spacedBy(8.dp), Alignment.CenterVertically) { content() }

@Composable
fun dispatch(labelRes: Int, color: Long) = Text(stringResource(labelRes), color = color.toColor())
