/*
 * Draws a section header whose count is the size of the list held in resultsState. The label is
 * picked by strings.isPersian and passed through formatter.format. The constructor that takes
 * UiStrings first gives mode 0 and the one that takes DateFormatter first gives mode 1. In both
 * modes, drawing happens only when shouldExecute returns true; otherwise skipToGroupEnd is called.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

// Mode 0 is the search results header, mode 1 the "my replies" header.
class ResultCountItem private constructor(
    val mode: Int,
    val formatter: DateFormatter,
    val strings: UiStrings,
    val resultsState: State<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {

    constructor(formatter: DateFormatter, strings: UiStrings, resultsState: State<Any?>) :
        this(1, formatter, strings, resultsState)

    constructor(strings: UiStrings, formatter: DateFormatter, resultsState: State<Any?>) :
        this(0, formatter, strings, resultsState)

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val mode = this.mode
        val composer = o1 as Composer
        val changed = o2 as Int
        when (mode) {
            0 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val strings = this.strings
                    val header = strings.resultsHeader
                    val size = (resultsState.value as List<*>).size
                    val persianLabel = size.toString() + " \u0646\u062a\u06cc\u062c\u0647"
                    // Only an exact count of 1 uses the singular "1 result"; 0 or 5 go through
                    // string concatenation with " results". The other label has no singular case.
                    val englishLabel = if (size == 1) "1 result" else size.toString() + " results"
                    val label = if (!strings.isPersian) englishLabel else persianLabel
                    // Mode 0 keeps resultsHeader as the title and puts the formatted count in the
                    // third argument. Mode 1 instead puts the count into the title and passes
                    // myRepliesSubtitle as the third argument.
                    ActionBar.sectionHeader(header, null, formatter.format(label), composer, 0, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The count becomes plain decimal text before formatting, so three entries
                    // give "My replies · 3" ahead of formatter.format.
                    val count = (resultsState.value as List<*>).size.toString()
                    val strings = this.strings
                    val persianLabel = "\u067e\u0627\u0633\u062e\u200c\u0647\u0627\u06cc \u0645\u0646 \u00b7 " + count
                    val englishLabel = "My replies \u00b7 " + count
                    val label = if (!strings.isPersian) englishLabel else persianLabel
                    ActionBar.sectionHeader(formatter.format(label), null, strings.myRepliesSubtitle, composer, 0, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
