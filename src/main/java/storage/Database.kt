/*
 * The two containers that RouteIconCall draws (modes 4 and up), written from that caller since
 * they stood nowhere: a padded column, and the same on a rounded panel.
 */
@file:JvmName("Database")

package storage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun StorageContent(modifier: Modifier, content: @Composable () -> Any?) =
    Column(modifier.padding(16.dp, 8.dp)) { content() }

@Composable
fun StoragePanel(modifier: Modifier, content: @Composable () -> Any?) =
    Surface(modifier, RoundedCornerShape(12.dp), MaterialTheme.colorScheme.surfaceContainer) { StorageContent(Modifier, content) }
