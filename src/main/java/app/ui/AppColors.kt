/*
 * Holds one packed color value for each visual role of the app, plus a dark-mode flag and a list
 * of avatar colors. As a data class it gets generated equals, hashCode and copy: two instances are
 * equal only when every field matches, and avatarPalette is compared through the list's own
 * equals, so palettes with equal contents in the same order match. copy() can derive a variant
 * that changes a few roles and keeps the rest.
 */
package app.ui

import androidx.compose.ui.graphics.Color

/**
 * The app's own semantic colors, one packed color value per surface role,
 * for either light or dark mode.
 */
data class AppColors(
    /** Whether these are the dark-mode values. */
    val dark: Boolean,
    val card: Long,
    val divider: Long,
    val listDivider: Long,
    val selectedRow: Long,
    val chipBorder: Long,
    val textSecondary: Long,
    val textMuted: Long,
    val textFaint: Long,
    val bubbleIn: Long,
    val bubbleOut: Long,
    val onBubbleOut: Long,
    val bubblePending: Long,
    val onBubblePending: Long,
    val bank: Long,
    val bankContainer: Long,
    val onBankContainer: Long,
    val promo: Long,
    val promoContainer: Long,
    val onPromoContainer: Long,
    val otp: Long,
    val otpContainer: Long,
    val onOtpContainer: Long,
    val otpBorder: Long,
    val danger: Long,
    val dangerContainer: Long,
    val onDangerContainer: Long,
    val dangerBorder: Long,
    val failedBubble: Long,
    val onFailedBubble: Long,
    val positive: Long,
    val star: Long,
    val scrim: Long,
    val snackbar: Long,
    val onSnackbar: Long,
    val snackbarAction: Long,
    val switchOffTrack: Long,
    val switchOffThumb: Long,
    val drawer: Long,
    val avatarPalette: List<*>,
) {
    /**
     * Replaces the generated toString so that each Long color is shown through Color.toString instead of
     * as its raw packed number, while dark and avatarPalette are printed as they are. Fields
     * appear in constructor order; a field added to the constructor also has to be added here, or
     * it will be absent from the text.
     */
    override fun toString(): String = "AppColors(dark=" + dark +
        ", card=" + Color(card.toULong()).toString() +
        ", divider=" + Color(divider.toULong()).toString() +
        ", listDivider=" + Color(listDivider.toULong()).toString() +
        ", selectedRow=" + Color(selectedRow.toULong()).toString() +
        ", chipBorder=" + Color(chipBorder.toULong()).toString() +
        ", textSecondary=" + Color(textSecondary.toULong()).toString() +
        ", textMuted=" + Color(textMuted.toULong()).toString() +
        ", textFaint=" + Color(textFaint.toULong()).toString() +
        ", bubbleIn=" + Color(bubbleIn.toULong()).toString() +
        ", bubbleOut=" + Color(bubbleOut.toULong()).toString() +
        ", onBubbleOut=" + Color(onBubbleOut.toULong()).toString() +
        ", bubblePending=" + Color(bubblePending.toULong()).toString() +
        ", onBubblePending=" + Color(onBubblePending.toULong()).toString() +
        ", bank=" + Color(bank.toULong()).toString() +
        ", bankContainer=" + Color(bankContainer.toULong()).toString() +
        ", onBankContainer=" + Color(onBankContainer.toULong()).toString() +
        ", promo=" + Color(promo.toULong()).toString() +
        ", promoContainer=" + Color(promoContainer.toULong()).toString() +
        ", onPromoContainer=" + Color(onPromoContainer.toULong()).toString() +
        ", otp=" + Color(otp.toULong()).toString() +
        ", otpContainer=" + Color(otpContainer.toULong()).toString() +
        ", onOtpContainer=" + Color(onOtpContainer.toULong()).toString() +
        ", otpBorder=" + Color(otpBorder.toULong()).toString() +
        ", danger=" + Color(danger.toULong()).toString() +
        ", dangerContainer=" + Color(dangerContainer.toULong()).toString() +
        ", onDangerContainer=" + Color(onDangerContainer.toULong()).toString() +
        ", dangerBorder=" + Color(dangerBorder.toULong()).toString() +
        ", failedBubble=" + Color(failedBubble.toULong()).toString() +
        ", onFailedBubble=" + Color(onFailedBubble.toULong()).toString() +
        ", positive=" + Color(positive.toULong()).toString() +
        ", star=" + Color(star.toULong()).toString() +
        ", scrim=" + Color(scrim.toULong()).toString() +
        ", snackbar=" + Color(snackbar.toULong()).toString() +
        ", onSnackbar=" + Color(onSnackbar.toULong()).toString() +
        ", snackbarAction=" + Color(snackbarAction.toULong()).toString() +
        ", switchOffTrack=" + Color(switchOffTrack.toULong()).toString() +
        ", switchOffThumb=" + Color(switchOffThumb.toULong()).toString() +
        ", drawer=" + Color(drawer.toULong()).toString() +
        ", avatarPalette=" + avatarPalette + ")"
    val mutedText get() = Color(textMuted.toULong())
    val error get() = Color(danger.toULong())
    val iconTint get() = Color(textSecondary.toULong())
    val panel get() = Color(card.toULong())
    val accent get() = Color(positive.toULong())
    @JvmField val undoColor = positive
    @JvmField val deleteColor = danger
}
