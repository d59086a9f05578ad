package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Forwards to the composable LazyLayoutPinnableItemKt.LazyLayoutPinnableItem for Kotlin callers that pass a composer. */
public final class LazyLayoutPinnableItemKtForward {
    public static void LazyLayoutPinnableItem(Object key, int index, LazyLayoutPinnedItemList pinnedItemList, Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed) {
        LazyLayoutPinnableItemKt.LazyLayoutPinnableItem(key, index, pinnedItemList, content, composer, changed);
    }
}
