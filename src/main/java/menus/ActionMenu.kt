/*
 * The menu containers that RouteIconCall draws (modes 1 and 2), written from that caller since
 * they stood nowhere: a menu's raised surface, and the column of its entries.
 */
@file:JvmName("ActionMenu")

package menus

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MenuSurface(modifier: Modifier, content: @Composable () -> Any?) =
    Surface(modifier, MaterialTheme.shapes.extraSmall, tonalElevation = 3.dp, shadowElevation = 3.dp) { content() }

@Composable
fun MenuContent(modifier: Modifier, content: @Composable () -> Any?) =
    Column(modifier.width(IntrinsicSize.Max).padding(vertical = 8.dp)) { content() }
