/*
 * Draws one of five bar slot contents, selected by mode, and writes user choices back into two
 * shared MutableState values whose expected types depend on the mode. Categories use a
 * ThreadCategory and a Boolean, the star and pin switches use two Booleans, sender-type chips use
 * a FilterState and a Boolean, and search uses a Boolean and a String. Every branch emits content
 * only when composer.shouldExecute returns true and calls composer.skipToGroupEnd otherwise. The casts fail with
 * ClassCastException if a state holds another type.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.filter.BankSpecialist
import app.filter.ThreadCategory

/** محتوا بر اساس mode: ۰=فهرست دسته‌ها، ۱=کلیدهای ستاره و سنجاق، ۲=تراشه‌های نوع فرستنده، ۳=دکمهٔ جستجو، ۴=فیلد و دکمهٔ جستجو. */
class ScreenSlotContent(
    private val strings: AppStrings,
    private val selectedState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val mode: Int,
) : (Any?, Composer, Int) -> Unit {

    /**
     * The three-argument form always builds mode 4, the search field variant handled by the else
     * branch.
     */
    constructor(
        selectedState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        strings: AppStrings,
    ) : this(strings, selectedState, secondState, 4)

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when (mode) {
            0 -> if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                ThreadCategory.entries.forEachIndexed { i, t ->
                    val label = strings.categoryLabel(t)
                    val selected = selectedState.value == t
                    // Every row after the first passes true as the fifth argument; choosing a row
                    // stores its category and sets secondState to false.
                    ActionBar.SelectableRow(
                        label,
                        selected,
                        {
                            selectedState.value = t
                            secondState.value = false
                        },
                        null, i > 0, null, composer, 0, 40,
                    )
                }
            } else composer.skipToGroupEnd()

            1 -> if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                // Each switch writes its new value straight back into its own state.
                ActionBar.SwitchRow(
                    "star", strings.starLabel,
                    selectedState.value as Boolean,
                    { selectedState.value = it },
                    null, false, false, composer, 6, 112,
                )
                ActionBar.SwitchRow(
                    "push_pin", strings.pinLabel,
                    secondState.value as Boolean,
                    { secondState.value = it },
                    null, true, false, composer, 196614, 80,
                )
            } else composer.skipToGroupEnd()

            2 -> if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                // Only these five BankSpecialist values are offered, in this order; selecting one
                // replaces senderType in a copy of the FilterState and sets secondState to false.
                arrayOf(
                    BankSpecialist.BILLS,
                    BankSpecialist.BANK,
                    BankSpecialist.OTP,
                    BankSpecialist.OPERATOR,
                    BankSpecialist.PROMO,
                ).forEach { sp ->
                    ActionBar.ChoiceChip(
                        strings.senderTypeLabel(sp),
                        (selectedState.value as FilterState).category == sp,
                        {
                            selectedState.value = (selectedState.value as FilterState).copy(category = sp)
                            secondState.value = false
                        },
                        null, null, null, null, 0L, 0.0F, null, false, null, composer, 0, 0, 4088,
                    )
                }
            } else composer.skipToGroupEnd()

            3 -> if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                val open = selectedState.value as Boolean
                ActionBar.IconAction(
                    if (open) "close" else "search",
                    {
                        // The toggle reads the state again at click time rather than using the
                        // value captured during composition, and it empties secondState.
                        selectedState.value = !(selectedState.value as Boolean)
                        secondState.value = ""
                    },
                    strings.searchToggleLabel,
                    null, 0L, 0.0F, false, 0L, false, composer, 48, 504,
                )
            } else composer.skipToGroupEnd()

            else -> {
                var flags = changed
                // When the caller leaves bits 6 unset, the flags record whether scope changed, 4
                // if it did and 2 if not, before the check against mask 19.
                if (flags and 6 == 0) flags = flags or (if (composer.changed(scope)) 4 else 2)
                if (composer.shouldExecute(flags and 19 != 18, flags and 1)) {
                    // در حالت باز، فیلد جستجو فضای باقی‌ماندهٔ نوار را می‌گیرد
                    if (selectedState.value as Boolean) {
                        // scope must be a RowScope here, because weight exists only inside a Row.
                        (slotBoxRef as (Modifier, Any, Composer, Int) -> Unit)(with(scope as RowScope) { Modifier.weight(1f, true) }, { _: Any?, c: Composer, _: Int ->
                            SectionComponents.SearchField(
                                secondState.value as String,
                                { secondState.value = it },
                                strings.searchLabel,
                                null, null, false, 0, c, 0, 120,
                            )
                        }, composer, 0)
                    }
                    val open = selectedState.value as Boolean
                    ActionBar.IconAction(
                        if (open) "close" else "search",
                        {
                            selectedState.value = !(selectedState.value as Boolean)
                            secondState.value = ""
                        },
                        if (open) strings.closeSearchLabel else strings.searchLabel,
                        null, 0L, 0.0F, false, 0L, false, composer, 0, 504,
                    )
                } else composer.skipToGroupEnd()
            }
        }
    }
}

@Composable private fun SlotBox(modifier: Modifier, content: @Composable BoxScope.() -> Unit) = Box(modifier, content = content)

/** Box called with an explicit composer (the search field's slot in mode 4). */
private val slotBoxRef: @Composable (Modifier, @Composable BoxScope.() -> Unit) -> Unit = ::SlotBox
