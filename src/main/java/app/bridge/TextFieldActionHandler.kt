/*
 * Serves two roles chosen by kind. Kind 0 runs when the text field is positioned: it records the
 * new coordinates on the LegacyTextFieldState, refreshes which selection handles show, and reports the
 * focused rect. For a focused field with an input session, it also pushes the updated layout to
 * that session. Other kinds decide whether tapping a text token opens it directly or first raises
 * a link warning, based on settings, the source's risk level and a link verdict.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.isSelectionHandleInVisibleBound
import androidx.compose.foundation.text.selection.visibleBounds
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import app.filter.AmountInfo
import app.filter.Conversation
import app.filter.LinkVerdict
import app.filter.RiskLevel
import app.filter.SettingsState
import app.filter.TextToken
import app.filter.TokenType
import app.filter.analyzeUrl
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.layout.findRootCoordinates

/** Handles text field positioning (kind 0) and taps on text tokens (any other kind). */
class TextFieldActionHandler(
    val owner: Any?,
    val enabled: Boolean,
    val state: Any?,
    val selection: Any?,
    val pointer: Any?,
    val pointerState: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * The five constructor values besides enabled and kind are cast to different types for each
     * kind, so the caller must pass values of the types that kind expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val textFieldState = owner as LegacyTextFieldState
                val windowInfo = state as WindowInfo
                val manager = selection as TextFieldSelectionManager
                val value = pointer as TextFieldValue
                val offsetMapping = pointerState as OffsetMapping
                val coordinates = input as LayoutCoordinates
                // Both the holder and its layout result get the coordinates before any handle or
                // session update below reads them.
                textFieldState.layoutCoordinates = coordinates
                textFieldState.layoutResult?.innerTextFieldCoordinates = coordinates
                // Handle visibility depends on handleState. In Selection, one of two manager calls
                // runs depending on the floating toolbar flag and window focus, then the start,
                // end and cursor handles are recomputed. In Cursor, only the cursor handle is
                // recomputed.
                if (enabled) {
                    if (textFieldState.handleState == HandleState.Selection) {
                        if (textFieldState.showFloatingToolbar && windowInfo.isWindowFocused) {
                            manager.showSelectionToolbar()
                        } else {
                            manager.hideSelectionToolbar()
                        }
                        textFieldState.showSelectionHandleStart = manager.isSelectionHandleInVisibleBound(true)
                        textFieldState.showSelectionHandleEnd = manager.isSelectionHandleInVisibleBound(false)
                        // The cursor handle shows alongside a selection only when the selection is
                        // collapsed.
                        textFieldState.showCursorHandle = value.selection.collapsed
                    } else if (textFieldState.handleState == HandleState.Cursor) {
                        textFieldState.showCursorHandle = manager.isSelectionHandleInVisibleBound(true)
                    }
                    TextFieldPositioning.notifyFocusedRect(textFieldState, value, offsetMapping)
                    val layoutResult = textFieldState.layoutResult
                    if (layoutResult != null) {
                        val session = textFieldState.inputSession
                        // The session update needs focus, attached inner coordinates and
                        // decoration coordinates. If any of these is missing, the step is skipped
                        // with no error.
                        if (session != null && textFieldState.hasFocus) {
                            val inner = layoutResult.innerTextFieldCoordinates
                            if (inner != null && inner.isAttached) {
                                val decoration = layoutResult.decorationBoxCoordinates
                                if (decoration != null) {
                                    session.updateTextLayoutResult(
                                        value,
                                        offsetMapping,
                                        layoutResult.value,
                                        { m: Matrix -> if (inner.isAttached) inner.findRootCoordinates().transformFrom(inner, m) },
                                        inner.visibleBounds(),
                                        inner.localBoundingBoxOf(decoration, false)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val settings = owner as SettingsState
                val info = state as AmountInfo?
                val conversation = selection as Conversation
                val onWarn = pointer as (LinkVerdict, AmountInfo?) -> Any?
                val onOpen = pointerState as (TextToken) -> Any?
                val span = input as TextToken
                val url = span.value
                // Link checks run only for URL tokens with link protection on and enabled false.
                // Every other tap opens the token.
                if (span.kind == TokenType.URL && settings.linkProtectionEnabled && !enabled) {
                    // 已查询过该链接则直接使用其结果，否则按域名列表分析
                    val verdict = info?.verdicts?.firstOrNull { it.url == url }
                        ?: analyzeUrl(url,
                            settings.trustedDomains.map { it.domain },
                            settings.blockedDomains.map { it.domain })
                    // 群聊不拦截
                    if (!conversation.isGroup) {
                        // 当前来源风险，未查询时视为普通
                        val level = info?.risk ?: RiskLevel.NORMAL
                        if (settings.linkProtectionEnabled) {
                            // A dangerous source or a blocked verdict warns regardless of the
                            // protection mode.
                            if (level == RiskLevel.DANGEROUS || verdict.isBlocked) {
                                onWarn(verdict, info)
                                return Unit
                            }
                            // Mode by ordinal: 0 warns on any unsafe verdict, 1 always warns, and
                            // 2 warns only for a suspicious source. For example, mode 2 with no
                            // AmountInfo (so level NORMAL) and a safe, unblocked verdict falls
                            // through to onOpen.
                            when (settings.linkProtectionMode.ordinal) {
                                0 -> if (!verdict.isSafe()) {
                                    onWarn(verdict, info)
                                    return Unit
                                }
                                1 -> {
                                    onWarn(verdict, info)
                                    return Unit
                                }
                                2 -> if (level == RiskLevel.SUSPICIOUS) {
                                    onWarn(verdict, info)
                                    return Unit
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                    // Reached in group chats and whenever no warning fired, because each warning
                    // path returns before this.
                    onOpen(span)
                } else {
                    onOpen(span)
                }
            }
        }
        return Unit
    }
}
