/*
 * Provides three suspend helpers for screens. One saves a filter rule with its enabled flag
 * replaced, one tracks whether a list is being scrolled toward its start, and one animates an
 * alpha between full and 0.8.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.filter.FilterRule

suspend fun MessageDetailViewModel.saveBlockRule(
    rule: FilterRule,
    flag: Boolean,
) {
    userData.saveFilterRule(rule.copy(enabled = flag))
}

suspend fun LazyListState.collectMessageCounts(
    flag: Boolean,
    visible: MutableState<Boolean>,
) {
    // Last seen (index, offset) pair, compared against each new scroll position
    var previous = firstVisibleItemIndex to firstVisibleItemScrollOffset
    // Never finishes on its own and runs until the caller's coroutine is cancelled. Moving from
    // (5, 120) to (5, 80) or to (4, 300) counts as scrolling up and sets visible to flag; moving
    // to (6, 0) sets it false.
    snapshotFlow { firstVisibleItemIndex to firstVisibleItemScrollOffset }
        .collect { current ->
            if (current != previous) {
                val scrolledUp = current.first < previous.first ||
                    (current.first == previous.first && current.second < previous.second)
                visible.value = flag && scrolledUp
                previous = current
            }
        }
}

suspend fun Animatable<Float, AnimationVector1D>.animateToAlpha(
    flag: Boolean,
    spec: AnimationSpec<Float>,
) {
    // Suspends until the target alpha is reached or another animateTo call interrupts it.
    animateTo(if (flag) 1f else 0.8f, spec)
}
