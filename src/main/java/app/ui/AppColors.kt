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
     * Replaces the generated toString so that each Long color is shown through Color's toString instead of
     * as its raw packed number, while dark and avatarPalette are printed as they are. Fields
     * appear in constructor order; a field added to the constructor also has to be added here, or
     * it will be absent from the text.
     */
    override fun toString(): String = "AppColors(dark=" + dark +
        ", card=" + Color(card.toULong()) +
        ", divider=" + Color(divider.toULong()) +
        ", listDivider=" + Color(listDivider.toULong()) +
        ", selectedRow=" + Color(selectedRow.toULong()) +
        ", chipBorder=" + Color(chipBorder.toULong()) +
        ", textSecondary=" + Color(textSecondary.toULong()) +
        ", textMuted=" + Color(textMuted.toULong()) +
        ", textFaint=" + Color(textFaint.toULong()) +
        ", bubbleIn=" + Color(bubbleIn.toULong()) +
        ", bubbleOut=" + Color(bubbleOut.toULong()) +
        ", onBubbleOut=" + Color(onBubbleOut.toULong()) +
        ", bubblePending=" + Color(bubblePending.toULong()) +
        ", onBubblePending=" + Color(onBubblePending.toULong()) +
        ", bank=" + Color(bank.toULong()) +
        ", bankContainer=" + Color(bankContainer.toULong()) +
        ", onBankContainer=" + Color(onBankContainer.toULong()) +
        ", promo=" + Color(promo.toULong()) +
        ", promoContainer=" + Color(promoContainer.toULong()) +
        ", onPromoContainer=" + Color(onPromoContainer.toULong()) +
        ", otp=" + Color(otp.toULong()) +
        ", otpContainer=" + Color(otpContainer.toULong()) +
        ", onOtpContainer=" + Color(onOtpContainer.toULong()) +
        ", otpBorder=" + Color(otpBorder.toULong()) +
        ", danger=" + Color(danger.toULong()) +
        ", dangerContainer=" + Color(dangerContainer.toULong()) +
        ", onDangerContainer=" + Color(onDangerContainer.toULong()) +
        ", dangerBorder=" + Color(dangerBorder.toULong()) +
        ", failedBubble=" + Color(failedBubble.toULong()) +
        ", onFailedBubble=" + Color(onFailedBubble.toULong()) +
        ", positive=" + Color(positive.toULong()) +
        ", star=" + Color(star.toULong()) +
        ", scrim=" + Color(scrim.toULong()) +
        ", snackbar=" + Color(snackbar.toULong()) +
        ", onSnackbar=" + Color(onSnackbar.toULong()) +
        ", snackbarAction=" + Color(snackbarAction.toULong()) +
        ", switchOffTrack=" + Color(switchOffTrack.toULong()) +
        ", switchOffThumb=" + Color(switchOffThumb.toULong()) +
        ", drawer=" + Color(drawer.toULong()) +
        ", avatarPalette=" + avatarPalette + ")"
}
