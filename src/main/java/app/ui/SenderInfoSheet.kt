/*
 * Builds the body of a sheet about a link and its sender, placed inside a caller's column. It
 * shows a header whose icon, title and subtitle follow the verdict, a card with the host and
 * address, a list of reasons when the link is not verified, and action buttons. SenderInfoSheet
 * receives every value and callback through its constructor, and invoke only reads them to lay out
 * the UI, so the sheet keeps no state of its own. Button callbacks are wrapped in remember with
 * keys, so recomposition reuses the same objects until a captured input changes. Verified and
 * unverified verdicts take separate branches for the reasons and for the buttons.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.text.font.FontWeight

/**
 * Holds the verdict, colours, strings and callbacks as read-only properties, so a change to any of
 * them needs a new instance and a new composition.
 */
class SenderInfoSheet(
    val theme: AppColors,
    val senderInfo: app.filter.LinkVerdict,
    val borderWidth: Color,
    val tintColor: Color,
    val strings: AppStrings,
    val typography: ColorScheme,
    val trustLevel: app.filter.RiskLevel,
    val senderAddress: String,
    val senderDetails: app.filter.AmountInfo?,
    val onOpenInBrowser: () -> Unit,
    val onShowDetails: () -> Unit,
    val context: Context,
    val scope: CoroutineScope,
    val hostState: SnackbarHostState,
    val onReport: () -> Unit,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Header icon, title and subtitle
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier =
                    Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(borderWidth),
                contentAlignment = Alignment.Center,
            ) {
                // A filled icon marks the state: "verified" for a verified verdict and "warning"
                // otherwise, tinted with tintColor on the circular borderWidth background.
                SymbolIcon(
                    name = if (senderInfo.isVerified) "verified" else "warning",
                    size = 26.dp,
                    tint = tintColor,
                    filled = true,
                )
            }

            Column(modifier = Modifier.weight(1f)) {
                val official = senderInfo.official

                // A verified verdict with an official entry shows that entry's localized name,
                // using nameFa when the language is FA and nameDefault for any other language. A
                // verified verdict without an official entry falls back to verifiedTitle, and
                // every unverified verdict shows unverifiedTitle.
                val title =
                    if (senderInfo.isVerified) {
                        if (official != null) {
                            if (strings.language == app.filter.Language.FA) official.fa else official.en
                        } else {
                            strings.verifiedTitle
                        }
                    } else {
                        strings.unverifiedTitle
                    }
                Text(
                    text = title,
                    style = textStyle(18, FontWeight.SemiBold, typography.onSurface),
                )

                // The branches are checked in order, so the first match wins. For example, a
                // reported link whose trustLevel is SUSPICIOUS gets the dangerous label, because
                // the reported check comes before the suspicious one. An unverified link rated
                // neither DANGEROUS nor SUSPICIOUS still gets the suspicious label when its
                // verdict lists any reasons.
                val subtitle =
                    if (senderInfo.isVerified && official != null) {
                        strings.formatGroup(official.group)
                    } else if (senderInfo.isVerified) {
                        strings.verifiedTitle
                    } else if (trustLevel == app.filter.RiskLevel.DANGEROUS || senderInfo.reported) {
                        "${strings.dangerousLabel} \u00b7 ${strings.checkedNote}"
                    } else if (trustLevel == app.filter.RiskLevel.SUSPICIOUS || senderInfo.reasons.isNotEmpty()) {
                        "${strings.suspiciousLabel} \u00b7 ${strings.checkedNote}"
                    } else {
                        strings.checkedNote
                    }
                Text(
                    text = subtitle,
                    style = textStyle(12, FontWeight.Normal, tintColor),
                )
            }
        }

        // Host and sender address card
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(theme.panel)
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = strings.linkLabel,
                modifier = Modifier.fillMaxWidth(),
                style = textStyle(11, color = theme.mutedText),
            )
            // U+2066/U+2069 isolate the text so it keeps its own direction inside RTL layouts
            Text(
                text = "\u2066" + senderInfo.host + "\u2069",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle(24, FontWeight.SemiBold, typography.onSurface),
            )
            // The full sender address may wrap onto two lines before it is cut with an ellipsis,
            // while the host above it is limited to one line.
            Text(
                text = "\u2066" + senderAddress + "\u2069",
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyle(12, color = theme.mutedText),
            )
        }

        // Reasons if not verified
        if (!senderInfo.isVerified) {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // When senderDetails is null, the signal list is empty and null evidence is passed
                // to reasonText for every row.
                val details = senderDetails
                // Only these detector signals are listed next to the verdict's own reasons
                val signals =
                    (details?.signals ?: emptyList()).filter {
                        it == app.filter.UrlFlag.TOPIC_UNOFFICIAL_LINK ||
                            it == app.filter.UrlFlag.INSTITUTIONAL_FROM_PERSONAL ||
                            it == app.filter.UrlFlag.URGENCY ||
                            it == app.filter.UrlFlag.ASKS_SECRET
                    }
                // The filtered detector signals come first and the verdict's reasons follow.
                // distinct keeps the first copy of each repeat, so URGENCY found in both lists
                // appears once, in its signal position.
                for (threat in (signals + senderInfo.reasons).distinct()) {
                    ReasonRow(
                        AppStrings.reasonIcon(threat),
                        strings.reasonText(threat, details?.evidence),
                        typography.onSurface,
                        tintColor,
                    )
                }
                // The card warning is always the last row of the unverified list and uses the
                // muted colour instead of tintColor.
                ReasonRow("credit_card_off", strings.cardWarning, typography.onSurface, theme.mutedText)
            }
        }

        // CTA Buttons
        if (senderInfo.isVerified) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The paired callback is rebuilt only when onOpenInBrowser or onShowDetails
                // changes, so the button keeps the same click object across recompositions.
                val openAction =
                    remember(onOpenInBrowser, onShowDetails) {
                        PairedCallback(onOpenInBrowser, onShowDetails, 5)
                    }
                PrimaryButton(strings.openInBrowser, openAction, Modifier.weight(1f), 48.dp, "open_in_browser")

                // Any change to one of the six keys builds a new CopyLinkAction, so the copy
                // button never keeps an old address, scope or host state.
                val copyAction =
                    remember(context, senderAddress, scope, hostState, strings, onShowDetails) {
                        CopyLinkAction(context, senderAddress, scope, onShowDetails, hostState, strings, 0)
                    }
                SecondaryButton(strings.copyLink, copyAction, Modifier.weight(1f), 48.dp, "content_copy")
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // For an unverified link the primary button calls onShowDetails directly with no
                // wrapper, and opening the link becomes the secondary choice in the accent colour.
                PrimaryButton(strings.showDetailsLabel, onShowDetails, Modifier.weight(1f), 48.dp)

                val openAction =
                    remember(onOpenInBrowser, onShowDetails) {
                        PairedCallback(onOpenInBrowser, onShowDetails, 6)
                    }
                SecondaryButton(
                    strings.openAnywayLabel,
                    openAction,
                    Modifier.weight(1f),
                    48.dp,
                    color = theme.accent,
                )
            }

            // This row of text links appears only for unverified links. It places the report link
            // and the copy link according to Arrangement.SpaceEvenly.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // Same pattern as the other paired callbacks, this time pairing onReport with
                // onShowDetails and keyed on those two.
                val reportAction =
                    remember(onReport, onShowDetails) {
                        PairedCallback(onReport, onShowDetails, 7)
                    }
                // The clip is applied before clickable, so the touch ripple stays inside the
                // rounded corners. The padding comes after it, so it enlarges the tap area.
                Row(
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(onClick = reportAction)
                            .padding(6.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SymbolIcon(name = "flag", size = 16.dp, tint = theme.danger)
                    Text(
                        text = strings.reportLabel,
                        style = textStyle(13, FontWeight.Medium, theme.danger),
                    )
                }

                // Built from the same inputs as the copy button in the verified branch, but its
                // last argument is 1 instead of 0.
                val copyAction =
                    remember(context, senderAddress, scope, hostState, strings, onShowDetails) {
                        CopyLinkAction(context, senderAddress, scope, onShowDetails, hostState, strings, 1)
                    }
                // Styled with the primary colour to set the copy link apart from the report link,
                // which uses the danger colour.
                Row(
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(onClick = copyAction)
                            .padding(6.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SymbolIcon(name = "content_copy", size = 16.dp, tint = typography.primary)
                    Text(
                        text = strings.copyLink,
                        style = textStyle(13, FontWeight.Medium, typography.primary),
                    )
                }
            }
        }
    }
}
