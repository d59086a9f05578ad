/*
 * Renders the message-filter screen inside a surface scope. It draws a top bar, a weighted content
 * column holding a filter card, two rule sections, a note and one more card group, and finally an
 * add button placed through the scope. isFiltered drives the card colours, the toggle label, the
 * text colours and the value given to the sections node. hideBadge controls the badges in the
 * stats row and in the second section header. The constructor values are passed on to
 * TopBarActions, ScreenSlotContent and ContentLambda, which draw the child slots. items feeds the
 * first rules group whole, and only the rules with null conditions feed the second.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.filter.FilterReport
import app.filter.FilterRule

/**
 * All values are read-only inputs for one pass of c. Callbacks are only passed to child calls and
 * never invoked here. onItemClick is used both by the top bar actions and by the clickable stats
 * row.
 */
class MessagesScreenContent(
    val model: AppStrings,
    val onAddClick: b7.a_2<*>,
    val onNavigateBack: b7.a_2<*>,
    val onItemClick: b7.a_2<*>,
    val isFiltered: Boolean,
    val colors: x0.f0_2,
    val appColors: AppColors,
    val onToggleFilter: b7.c_2<*, *>,
    val formatter: DateFormatter,
    val messages: FilterReport,
    val hideBadge: Boolean,
    val items: List<*>,
    val labels: Map<*, *>,
    val filterState: b1.l1_2<*>,
    val onFilterChanged: b7.e_2<*, *, *>,
    val onMoreClick: b7.c_2<*, *>
) : b7.f_2<Any?, Any?, Any?, Any?> {
    override fun c(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val surfaceScope = scope as c0.t_2
        val composer = rawComposer as b1.u_2
        var changed = rawChanged as Int
        val centerVertically = n1.c_2.n
        // When the low bits masked by 6 are all zero, the scope's state is worked out here. For
        // example, changed = 0 with f(surfaceScope) true becomes 4, and with f false it becomes 2.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(surfaceScope)) 4 else 2)
        }
        // The second argument is false only when bits 0x10 and 0x02 are set and bit 0x01 is clear.
        // changed = 18 gives false; changed = 19 or 22 gives true. When R returns false, only U()
        // runs.
        if (composer.R(changed and 1, (changed and 0x13) != 18)) {
            val screenModifier = c0.d_2.m(androidx.compose.foundation.layout.d_2.c)
            val verticalArrangement = c0.j_2.c
            val horizontalAlignment = n1.c_2.p
            val screenPolicy = c0.w_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            // This begins the outermost column. Every node below repeats the same hash, d0, then
            // k-or-n0, then y and s sequence, and each is later ended by a p(true) in reverse
            // order.
            val screenKey = java.lang.Long.hashCode(composer.T)
            val screenLocals = composer.l()
            val screenMaterialized = n1.a_2.c(composer, screenModifier)
            val nodeFactory = l2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = l2.i_2.f
            b1.b_2.y(composer, setMeasurePolicy, screenPolicy)
            val setLocals = l2.i_2.e
            b1.b_2.y(composer, setLocals, screenLocals)
            val setCompositeKey = l2.i_2.g
            if (composer.S || composer.O() != screenKey) {
                b1.y_2.s(screenKey, composer, screenKey, setCompositeKey)
            }
            val setModifier = l2.i_2.d
            b1.b_2.y(composer, setModifier, screenMaterialized)
            val strings = model
            val title = strings.screenTitle
            val itemClick = onItemClick
            // TopBarActions gets the same itemClick that the stats row uses, so both places
            // trigger one callback.
            val topBarActions = j1.j_2.d(428958905, TopBarActions(itemClick, strings, 0), composer)
            ActionBar.TopBar(title, onNavigateBack, null, null, 0L, 0L, topBarActions, composer, 1572864, 60)
            val weight: Double = 1.0
            if (!(weight > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // LayoutWeightElement(1.0f, true) lets this content column take the height left under
            // the top bar.
            val scrollModifier = androidx.compose.foundation.layout.a_2.k(
                r0.e_2.I(LayoutWeightElement(1.0f, true), r0.e_2.H(composer), true),
                0.0f, 0.0f, 0.0f, 96f, 7
            )
            val contentPolicy = c0.w_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val contentKey = java.lang.Long.hashCode(composer.T)
            val contentLocals = composer.l()
            val contentMaterialized = n1.a_2.c(composer, scrollModifier)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, contentPolicy)
            b1.b_2.y(composer, setLocals, contentLocals)
            if (composer.S || composer.O() != contentKey) {
                b1.y_2.s(contentKey, composer, contentKey, setCompositeKey)
            }
            b1.b_2.y(composer, setModifier, contentMaterialized)
            val horizontalPadding = 16f
            val baseModifier = n1.o_2.a
            val cardModifier = androidx.compose.foundation.layout.d_2.d(
                androidx.compose.foundation.layout.a_2.i(baseModifier, horizontalPadding, 0.0f, 2), 1.0f
            )
            val cornerRadius = 24f
            val clippedCard = r1.e_2.h(cardModifier, j0.e_2.a(cornerRadius))
            val filtered = isFiltered
            val colorScheme = colors
            val cardColor: Long
            // A filtered screen paints the card with colorScheme.c; an unfiltered one paints it
            // with colorScheme.F.
            if (filtered) {
                cardColor = colorScheme.c
            } else {
                cardColor = colorScheme.F
            }
            val rectangle = u1.m_2.a
            val cardPadded = androidx.compose.foundation.layout.a_2.g(
                androidx.compose.foundation.a_2.b(clippedCard, cardColor, rectangle), 18f
            )
            val spacing = 12f
            val cardPolicy = c0.w_2.a(c0.j_2.g(spacing), horizontalAlignment, composer, 6)
            val cardKey = java.lang.Long.hashCode(composer.T)
            val cardLocals = composer.l()
            val cardMaterialized = n1.a_2.c(composer, cardPadded)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, cardPolicy)
            b1.b_2.y(composer, setLocals, cardLocals)
            if (composer.S || composer.O() != cardKey) {
                b1.y_2.s(cardKey, composer, cardKey, setCompositeKey)
            }
            b1.b_2.y(composer, setModifier, cardMaterialized)
            val headerPolicy = c0.j1_2.a(c0.j_2.g(spacing), centerVertically, composer, 54)
            val headerKey = java.lang.Long.hashCode(composer.T)
            val headerLocals = composer.l()
            val headerMaterialized = n1.a_2.c(composer, baseModifier)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, headerPolicy)
            b1.b_2.y(composer, setLocals, headerLocals)
            if (composer.S || composer.O() != headerKey) {
                b1.y_2.s(headerKey, composer, headerKey, setCompositeKey)
            }
            b1.b_2.y(composer, setModifier, headerMaterialized)
            val iconBoxSize = androidx.compose.foundation.layout.d_2.k(baseModifier, 44f)
            val smallRadius = 14f
            val iconBoxClipped = r1.e_2.h(iconBoxSize, j0.e_2.a(smallRadius))
            val palette = appColors
            val iconBoxColor: Long
            // The icon box follows the same switch: the scheme's accent a when filtered, otherwise
            // the app palette's iconBackground.
            if (filtered) {
                iconBoxColor = colorScheme.a
            } else {
                iconBoxColor = palette.iconBackground
            }
            val iconBoxModifier = androidx.compose.foundation.a_2.b(iconBoxClipped, iconBoxColor, rectangle)
            val boxPolicy = c0.p_2.d(n1.c_2.h, false)
            val boxKey = java.lang.Long.hashCode(composer.T)
            val boxLocals = composer.l()
            val boxMaterialized = n1.a_2.c(composer, iconBoxModifier)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, boxPolicy)
            b1.b_2.y(composer, setLocals, boxLocals)
            if (composer.S || composer.O() != boxKey) {
                b1.y_2.s(boxKey, composer, boxKey, setCompositeKey)
            }
            b1.b_2.y(composer, setModifier, boxMaterialized)
            val iconTint = colorScheme.b
            val highlightedText = colorScheme.d
            // The value 24f held in cornerRadius is also passed as the icon size here.
            Buttons.Icon("auto_awesome", null, cornerRadius, iconTint, true, null, composer, 24966, 34)
            composer.p(true)
            val toggleLabel: String
            // The label text and, below, its colour both follow filtered, so the header reads
            // differently in each state.
            if (filtered) {
                toggleLabel = strings.filterOnLabel
            } else {
                toggleLabel = strings.filterOffLabel
            }
            if (!(1.0f > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // The weighted label takes the row's leftover width, pushing the Toggle to the row's
            // end. The Toggle shows filtered and reports changes through onToggleFilter.
            x0.o4_2.b(
                toggleLabel,
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(17, a3.w_2.l, if (filtered) highlightedText else colorScheme.q, 0.0f, 8),
                composer, 0, 0, 131068
            )
            ActionBar.Toggle(filtered, onToggleFilter, false, composer, 0, 4)
            composer.p(true)
            x0.o4_2.b(
                strings.filterDescription,
                null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(13, null, if (filtered) highlightedText else palette.secondaryText, 1.7f, 2),
                composer, 0, 0, 131070
            )
            // The stats row is clickable and calls itemClick. Its background is derived from
            // palette.cardBackground with the factor 0.7f.
            val statsModifier = androidx.compose.foundation.a_2.f(
                androidx.compose.foundation.a_2.b(
                    r1.e_2.h(androidx.compose.foundation.layout.d_2.d(baseModifier, 1.0f), j0.e_2.a(smallRadius)),
                    u1.p_2.b(0.7f, palette.cardBackground),
                    rectangle
                ),
                false, null, null, itemClick, 15
            )
            val rowPadding = 10f
            val statsPadded = androidx.compose.foundation.layout.a_2.h(statsModifier, spacing, rowPadding)
            val statsPolicy = c0.j1_2.a(c0.j_2.g(rowPadding), centerVertically, composer, 54)
            val statsKey = java.lang.Long.hashCode(composer.T)
            val statsLocals = composer.l()
            val statsMaterialized = n1.a_2.c(composer, statsPadded)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, statsPolicy)
            b1.b_2.y(composer, setLocals, statsLocals)
            if (composer.S || composer.O() != statsKey) {
                b1.y_2.s(statsKey, composer, statsKey, setCompositeKey)
            }
            b1.b_2.y(composer, setModifier, statsMaterialized)
            val accent = colorScheme.a
            val smallIconSize = 20f
            Buttons.Icon("checklist", null, smallIconSize, accent, false, null, composer, 390, 50)
            // The count is the size of messages.items. With 5 items and isPersian false, the
            // summary becomes "5 messages filtered in the last 7 days" before localize runs. With
            // isPersian true, the other suffix is used instead.
            val count = messages.items.size.toString()
            val persianSummary = count.plus(" \u067e\u06cc\u0627\u0645 \u062f\u0631 \u06f7 \u0631\u0648\u0632 \u0627\u062e\u06cc\u0631 \u0641\u06cc\u0644\u062a\u0631 \u0634\u062f")
            val englishSummary = count.plus(" messages filtered in the last 7 days")
            val summary = if (!strings.isPersian) englishSummary else persianSummary
            val dateFormatter = formatter
            val localizedSummary = dateFormatter.localize(summary)
            if (!(1.0f > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            x0.o4_2.b(
                localizedSummary,
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(13, a3.w_2.j, colorScheme.q, 0.0f, 8),
                composer, 0, 0, 131068
            )
            // badgeHidden is read once and reused by the second section header, so both badges
            // appear or hide together.
            val badgeHidden = hideBadge
            if (!badgeHidden) {
                composer.a0(2125699313)
                ActionBar.Badge(null, composer, 0, 1)
            } else {
                composer.a0(1463143739)
            }
            composer.p(false)
            Buttons.Icon("chevron_right", null, smallIconSize, palette.hintText, false, null, composer, 390, 50)
            // The first p(true) ends the stats row and the second ends the filter card. The
            // sections node that follows therefore sits directly in the content column.
            composer.p(true)
            composer.p(true)
            // The sections node gets 1.0f when filtering is on and 0.5f when it is off.
            val sectionsModifier = r1.a_2.f(baseModifier, if (filtered) 1.0f else 0.5f)
            val sectionsPolicy = c0.w_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val sectionsKey = java.lang.Long.hashCode(composer.T)
            val sectionsLocals = composer.l()
            val sectionsMaterialized = n1.a_2.c(composer, sectionsModifier)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, sectionsPolicy)
            b1.b_2.y(composer, setLocals, sectionsLocals)
            if (composer.S || composer.O() != sectionsKey) {
                b1.y_2.s(sectionsKey, composer, sectionsKey, setCompositeKey)
            }
            b1.b_2.y(composer, setModifier, sectionsMaterialized)
            ActionBar.SectionHeader(strings.rulesTitle, null, null, composer, 0, 6)
            val allRules = items
            val ruleLabels = labels
            val onChanged = onFilterChanged
            // The first group receives the whole items list together with filterState and
            // onChanged, not the subset built below.
            ActionBar.CardGroup(
                null,
                j1.j_2.d(-412521642, ScreenSlotContent(allRules, strings, palette, colorScheme, dateFormatter, ruleLabels, filterState, onChanged, filtered), composer),
                composer, 48, 1
            )
            // Rules without conditions are listed in their own section
            val list = ArrayList<Any?>()
            // For example, with rule A carrying conditions and rule B with null conditions, list
            // holds only B. A is handed only to the first group.
            val iterator = allRules.iterator()
            while (iterator.hasNext()) {
                val rule = iterator.next()
                if ((rule as FilterRule).conditions == null) {
                    list.add(rule)
                }
            }
            val fullWidth = androidx.compose.foundation.layout.d_2.d(baseModifier, 1.0f)
            val largePadding = 32f
            val headerRowModifier = androidx.compose.foundation.layout.a_2.k(fullWidth, 0.0f, 0.0f, largePadding, 0.0f, 11)
            val headerRowPolicy = c0.j1_2.a(c0.j_2.a, centerVertically, composer, 48)
            val headerRowKey = java.lang.Long.hashCode(composer.T)
            val headerRowLocals = composer.l()
            val headerRowMaterialized = n1.a_2.c(composer, headerRowModifier)
            val headerRowFactory = l2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(headerRowFactory)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, l2.i_2.f, headerRowPolicy)
            b1.b_2.y(composer, l2.i_2.e, headerRowLocals)
            val headerRowSetKey = l2.i_2.g
            if (composer.S || composer.O() != headerRowKey) {
                b1.y_2.s(headerRowKey, composer, headerRowKey, headerRowSetKey)
            }
            b1.b_2.y(composer, l2.i_2.d, headerRowMaterialized)
            val otherRulesTitle = strings.otherRulesTitle
            if (!(weight > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // The header shows formatCount(list.size). With two unconditioned rules, that is
            // formatCount(2).
            ActionBar.SectionHeader(otherRulesTitle, LayoutWeightElement(1.0f, true), dateFormatter.formatCount(list.size), composer, 0, 0)
            if (!badgeHidden) {
                composer.a0(246161393)
                ActionBar.Badge(null, composer, 0, 1)
            } else {
                composer.a0(-969324901)
            }
            composer.p(false)
            composer.p(true)
            val onMore = onMoreClick
            // ScreenSlotContent is built here with a different argument order, and onMore takes
            // the place of filterState.
            ActionBar.CardGroup(
                null,
                j1.j_2.d(-653004531, ScreenSlotContent(list, colorScheme, strings, palette, dateFormatter, ruleLabels, onMore, onChanged, filtered), composer),
                composer, 48, 1
            )
            // Ends the sections node. The note and the last card group are therefore outside the
            // node that carries the 1.0f or 0.5f value.
            composer.p(true)
            ActionBar.Note(strings.footerNote, androidx.compose.foundation.layout.a_2.h(baseModifier, largePadding, rowPadding), null, composer, 48, 4)
            ActionBar.CardGroup(null, j1.j_2.d(1524622313, ContentLambda(strings, onMore, palette, 0), composer), composer, 48, 1)
            composer.p(true)
            // The last two p(true) calls end the content column and then the outer column. After
            // that, the add button is placed directly through surfaceScope with n1.c_2.l.
            composer.p(true)
            val addLabel = strings.addRuleLabel
            val fabModifier = androidx.compose.foundation.layout.a_2.g(c0.d_2.m(surfaceScope.a(baseModifier, n1.c_2.l)), horizontalPadding)
            ActionBar.FloatingButton(6, 48, 0L, 0L, composer, onAddClick, "add", addLabel, fabModifier)
        } else {
            composer.U()
        }
        return o6.p_2.a
    }
}
