/*
 * The sticker packs screen (stickers): stickerPacksContent fed from the StickerRepository's
 * catalog, downloads and installed packs; and the pack icon and title its rows show.
 */
package app.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.filter.StickerPack
import app.sms.StickerRepository
import kotlinx.coroutines.flow.StateFlow

@Composable
fun StickerPacksScreen(onBack: () -> Unit) {
    val vm: RepoSettingsViewModel = hiltViewModel()
    val repo = vm.repo
    val content = stickerPacksContent(
        LocalAppStrings.current, onBack, MaterialTheme.colorScheme, LocalAppColors.current, LocalDateFormatter.current,
        mirrored(repo.packs), mirrored(repo.filterState), repo, remember { mutableStateOf(null) },
        mirrored(repo.installed) as MutableState<Map<String, Any>>, remember { mutableStateOf(null) }, remember { mutableStateOf(null) },
    )
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) { content() }
}

/** A state that follows [flow]. */
@Composable
private fun <T> mirrored(flow: StateFlow<T>): MutableState<T> {
    val state = remember(flow) { mutableStateOf(flow.value) }
    LaunchedEffect(flow) { flow.collect { state.value = it } }
    return state
}

/** The pack's icon: the downloaded one, else the catalog's. */
@Composable
fun StickerPackThumbnail(repository: StickerRepository, pack: StickerPack, size: Dp) {
    val context = LocalContext.current
    val bitmap = remember(pack.id) {
        val file = repository.getIconFile(pack.id)
        runCatching {
            if (file.exists()) BitmapFactory.decodeFile(file.path)
            else context.assets.open("stickers/${pack.id}/icon").use(BitmapFactory::decodeStream)
        }.getOrNull()
    }
    if (bitmap != null) Image(bitmap.asImageBitmap(), null, Modifier.size(size))
    else AppIcon("image", size = size)
}

/** The pack's name in the app's language. */
@Composable
fun stickerPackTitle(pack: StickerPack): String =
    if (LocalAppStrings.current.isPersian || pack.nameEn.isBlank()) pack.name else pack.nameEn

val AppColors.cardBackground get() = Color(card.toULong())
val AppColors.success get() = Color(positive.toULong())
