/*
 * Holds one packed color value for each visual role of the app, plus a dark-mode flag and a list
 * of avatar colors. As a data class it gets generated equals, hashCode and copy: two instances are
 * equal only when every field matches, and avatarPalette is compared through the list's own
 * equals, so palettes with equal contents in the same order match. copy() can derive a variant
 * that changes a few roles and keeps the rest.
 */
package app.ui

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
     * Replaces the generated toString so that each Long color is shown through u1.p_2.i instead of
     * as its raw packed number, while dark and avatarPalette are printed as they are. Fields
     * appear in constructor order; a field added to the constructor also has to be added here, or
     * it will be absent from the text.
     */
    override fun toString(): String = "AppColors(dark=" + dark +
        ", card=" + u1.p_2.i(card) +
        ", divider=" + u1.p_2.i(divider) +
        ", listDivider=" + u1.p_2.i(listDivider) +
        ", selectedRow=" + u1.p_2.i(selectedRow) +
        ", chipBorder=" + u1.p_2.i(chipBorder) +
        ", textSecondary=" + u1.p_2.i(textSecondary) +
        ", textMuted=" + u1.p_2.i(textMuted) +
        ", textFaint=" + u1.p_2.i(textFaint) +
        ", bubbleIn=" + u1.p_2.i(bubbleIn) +
        ", bubbleOut=" + u1.p_2.i(bubbleOut) +
        ", onBubbleOut=" + u1.p_2.i(onBubbleOut) +
        ", bubblePending=" + u1.p_2.i(bubblePending) +
        ", onBubblePending=" + u1.p_2.i(onBubblePending) +
        ", bank=" + u1.p_2.i(bank) +
        ", bankContainer=" + u1.p_2.i(bankContainer) +
        ", onBankContainer=" + u1.p_2.i(onBankContainer) +
        ", promo=" + u1.p_2.i(promo) +
        ", promoContainer=" + u1.p_2.i(promoContainer) +
        ", onPromoContainer=" + u1.p_2.i(onPromoContainer) +
        ", otp=" + u1.p_2.i(otp) +
        ", otpContainer=" + u1.p_2.i(otpContainer) +
        ", onOtpContainer=" + u1.p_2.i(onOtpContainer) +
        ", otpBorder=" + u1.p_2.i(otpBorder) +
        ", danger=" + u1.p_2.i(danger) +
        ", dangerContainer=" + u1.p_2.i(dangerContainer) +
        ", onDangerContainer=" + u1.p_2.i(onDangerContainer) +
        ", dangerBorder=" + u1.p_2.i(dangerBorder) +
        ", failedBubble=" + u1.p_2.i(failedBubble) +
        ", onFailedBubble=" + u1.p_2.i(onFailedBubble) +
        ", positive=" + u1.p_2.i(positive) +
        ", star=" + u1.p_2.i(star) +
        ", scrim=" + u1.p_2.i(scrim) +
        ", snackbar=" + u1.p_2.i(snackbar) +
        ", onSnackbar=" + u1.p_2.i(onSnackbar) +
        ", snackbarAction=" + u1.p_2.i(snackbarAction) +
        ", switchOffTrack=" + u1.p_2.i(switchOffTrack) +
        ", switchOffThumb=" + u1.p_2.i(switchOffThumb) +
        ", drawer=" + u1.p_2.i(drawer) +
        ", avatarPalette=" + avatarPalette + ")"
}
