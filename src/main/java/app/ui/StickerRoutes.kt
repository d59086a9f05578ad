/*
 * The stickers route (ScreenRoute 10): the sticker packs the app carries, each downloadable into
 * my stickers (stickerPacksContent over the StickerRepository).
 */
@file:JvmMultifileClass
@file:JvmName("StickerComponentsKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

private val stickersRef: @Composable (() -> Unit) -> Unit = ::StickerPacksScreen

fun StickerRoute(onBack: Function0<*>, onOpen: Function0<*>, vm: Any?, composer: Composer, changed: Int) =
    (stickersRef as (Any?, Composer, Int) -> Unit)(onBack, composer, changed)
