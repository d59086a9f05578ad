/*
 * Reads counters off a captured LazyListState on demand: mode 0 returns whether the first visible
 * index is zero, mode 1 pairs isScrollInProgress with whether both index and offset are zero, and
 * other modes pair index with offset in a Pair.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class UnreadCountsProvider implements Function0 {
    public final LazyListState scrollState;
    public final int mode;

    public UnreadCountsProvider(LazyListState scrollState, int mode) {
        this.mode = mode;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return this.scrollState.getFirstVisibleItemIndex() == 0;
            }
            case 1: {
                LazyListState state = this.scrollState;
                return new Pair(state.isScrollInProgress(), state.getFirstVisibleItemIndex() == 0 && state.getFirstVisibleItemScrollOffset() == 0);
            }
            default: {
                LazyListState state = this.scrollState;
                return new Pair(state.getFirstVisibleItemIndex(), state.getFirstVisibleItemScrollOffset());
            }
        }
    }
}
