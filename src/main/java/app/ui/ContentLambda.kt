/*
 * Renders one of four Compose content blocks, picked by an integer kind that each constructor
 * fixes: rule rows grouped by category, a rule list with an empty state, the filter screen body,
 * or a sticker pack sheet. Every constructor writes its arguments into the same untyped fields,
 * and invoke casts them back according to kind. The constructor used and the branch taken must
 * therefore agree, or a cast throws ClassCastException before anything is emitted. invoke runs as
 * a composable lambda: it takes a scope, the Composer and a changed bitmask, emits layout nodes
 * and rows through the composer, and returns Unit. Click handlers are kept in remembered slots and
 * rebuilt only when their inputs change.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.ScrollKtForward.rememberScrollState
import androidx.compose.foundation.layout.ColumnKtForward.columnMeasurePolicy
import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import androidx.compose.foundation.layout.SpacerKtForward.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.TextKtForward.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward as ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sms.StickerRepository
import app.filter.FilterRule
import app.filter.Language
import app.filter.FilterAction as RuleAction
import app.filter.RuleCondition
import app.filter.StickerPack

/**
 * A three-argument function object whose second and third arguments must be a Composer and an Int;
 * the first argument is never read.
 */
class ContentLambda : (Any?, Any?, Any?) -> Any {
    /**
     * Selects the branch in invoke. Kinds 0, 1 and 2 have their own branches, and every other
     * value falls to the sticker sheet branch; the sticker constructor sets 3.
     */
    val kind: Int
    /**
     * The remaining fields are shared slots whose meaning depends on kind. For example, counts
     * holds the per-rule count map for kinds 0 and 1, a Context for kind 2 and the browse callback
     * for kind 3.
     */
    val primary: Any?
    val secondary: Any?
    val resources: ChatEventHandler
    /**
     * theme holds AppColors for kinds 0 to 2 but the pack id String for kind 3, which is why the
     * sticker branch casts it to String.
     */
    val theme: Any?
    val formatter: Any?
    val counts: Any?
    val callback: Any?
    val onDetail: Any?
    val expanded: Boolean

    // kind 0: rule rows grouped by category
    constructor(
        rules: List<*>,
        res: ChatEventHandler,
        colors: AppColors,
        accent: ColorScheme,
        formatter: DateFormatter,
        palette: Map<*, *>,
        selection: MutableState<*>,
        onOpen: Function2<*, *, *>,
        showFolder: Boolean
    ) {
        // The parameters arrive in a different order from kind 1, so each slot is assigned by
        // name. The kind 0 branch reads rules back as a List and palette as the Map of counts
        // keyed by rule id.
        this.kind = 0
        primary = rules
        resources = res
        theme = colors
        secondary = accent
        this.formatter = formatter
        counts = palette
        callback = selection
        onDetail = onOpen
        // showFolder ends up in expanded, which invoke passes only to RuleTrailing to build each
        // row's trailing content.
        expanded = showFolder
    }

    // kind 1: rule rows with an empty state
    constructor(
        rules: ArrayList<*>,
        accent: ColorScheme,
        res: ChatEventHandler,
        colors: AppColors,
        formatter: DateFormatter,
        palette: Map<*, *>,
        onToggle: Function1<*, *>,
        onOpen: Function2<*, *, *>,
        showFolder: Boolean
    ) {
        this.kind = 1
        primary = rules
        secondary = accent
        resources = res
        theme = colors
        this.formatter = formatter
        counts = palette
        // Here callback holds a one-argument function that each row's click handler is built from
        // together with its rule; kind 0 stores a MutableState in this slot instead.
        callback = onToggle
        onDetail = onOpen
        expanded = showFolder
    }

    // kind 2: filter screen surface
    constructor(
        res: ChatEventHandler,
        onPick: Function0<*>,
        manageOpen: Boolean,
        colors: AppColors,
        accent: ActionLambda,
        formatter: ComposeContext,
        wallpaper: Context,
        onManageChange: MutableState<*>,
        onWallpaperChange: Function1<*, *>
    ) {
        this.kind = 2
        resources = res
        // Here primary holds a callback rather than a list, and invoke hands it to the top bar.
        primary = onPick
        expanded = manageOpen
        theme = colors
        secondary = accent
        this.formatter = formatter
        // counts carries the Context parameter named wallpaper, which invoke forwards to the
        // settings card content.
        counts = wallpaper
        // The MutableState is read back only as a State and passed to the settings card content.
        callback = onManageChange
        onDetail = onWallpaperChange
    }

    // kind 3: sticker pack sheet
    constructor(
        pack: StickerRepository,
        archive: String,
        accent: StickerPack?,
        res: ChatEventHandler,
        added: Boolean,
        onBrowse: Function0<*>,
        onCollapse: Function0<*>,
        colors: ColorScheme,
        importOpen: State<*>
    ) {
        // Kind 3 stores the optional StickerPack in formatter. invoke reads onDetail as a State
        // whose value must be a Map keyed by sticker id.
        this.kind = 3
        primary = pack
        theme = archive
        formatter = accent
        resources = res
        expanded = added
        counts = onBrowse
        callback = onCollapse
        secondary = colors
        onDetail = importOpen
    }

    /**
     * Every branch calls shouldExecute first and otherwise calls skipToGroupEnd, so the body can
     * be skipped. With changed equal to 16, changed and 0x11 is 16, so the first argument is false
     * and the composer decides from its own state; with changed equal to 0 the first argument is
     * true.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (kind) {
            0 -> {
                val rules = primary as List<*>
                val colors = theme as AppColors
                val colorScheme = secondary as ColorScheme
                val textFormatter = formatter as DateFormatter
                val ruleCounts = counts as Map<*, *>
                val selection = callback as MutableState<*>
                val onOpen = onDetail as Function2<*, *, *>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Rules without a category are dropped before indexing, so index counts only
                    // the rows shown. For rules [no category, A, B], row A gets index 0 and no
                    // divider, and row B gets index 1 and a divider.
                    rules.filter { (it as FilterRule).builtIn != null }.forEachIndexed { index, item ->
                        val rule = item as FilterRule
                        val category = rule.builtIn!!
                        val strings = resources
                        // The icon follows the category's ordinal. Only ordinals 0 to 3 are
                        // mapped, and any other ordinal throws NoWhenBranchMatchedException, so a
                        // new category needs a branch here and in the description below.
                        val icon = when (category.ordinal) {
                            0 -> "password"
                            1 -> "account_balance"
                            2 -> "cell_tower"
                            3 -> "campaign"
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val title = strings.categoryName(category)
                        val showDivider = index > 0
                        val folderColors = categoryColors(colors, rule.category)
                        // The tint is the second colour of the folder's colour pair when
                        // categoryColors returns one, and the scheme's primary colour
                        // otherwise.
                        val tint = if (folderColors != null) folderColors.second else colorScheme.primary
                        val actionText = strings.actionName(rule.action)
                        // A rule missing from the counts map shows a count of 0: the lookup
                        // returns null, so countLabel receives the string "0".
                        val count = ruleCounts[rule.id] as Int?
                        val summary = textFormatter.format(strings.countLabel(actionText, (count ?: 0).toString()))
                        val farsi = strings.isFarsi
                        // The second subtitle line is fixed text per category ordinal. The escaped
                        // Farsi literal is used when strings.isFarsi is true and the English
                        // literal otherwise.
                        val description = when (category.ordinal) {
                            0 -> if (farsi) "\u06a9\u062f \u0648\u0631\u0648\u062f\u060c \u0631\u0645\u0632 \u067e\u0648\u06cc\u0627 \u0648 \u06a9\u062f \u062a\u0623\u06cc\u06cc\u062f"
                                else "Login codes, one-time passwords and verification"
                            1 -> if (farsi) "\u0628\u0631\u062f\u0627\u0634\u062a\u060c \u0648\u0627\u0631\u06cc\u0632\u060c \u0645\u0627\u0646\u062f\u0647 \u0648 \u062e\u0631\u06cc\u062f \u0628\u0627 \u06a9\u0627\u0631\u062a"
                                else "Withdrawals, deposits, balances and card purchases"
                            2 -> if (farsi) "\u0647\u0645\u0631\u0627\u0647 \u0627\u0648\u0644\u060c \u0627\u06cc\u0631\u0627\u0646\u0633\u0644\u060c \u0631\u0627\u06cc\u062a\u0644\u061b \u0628\u0633\u062a\u0647 \u0648 \u0634\u0627\u0631\u0698"
                                else "MCI, Irancell, Rightel; bundles and top-ups"
                            3 -> if (farsi) "\u062a\u062e\u0641\u06cc\u0641\u060c \u062c\u0634\u0646\u0648\u0627\u0631\u0647\u060c \u00ab\u0644\u063a\u0648\u06f1\u06f1\u00bb \u0648 \u0644\u06cc\u0646\u06a9 \u062a\u0628\u0644\u06cc\u063a\u0627\u062a\u06cc"
                                else "Discounts, campaigns, opt-out tails and ad links"
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val subtitle = summary + "\n" + description
                        // The click handler lives in a remembered slot and is rebuilt only when
                        // the rule changes or the slot is still empty. Slots are positional, one
                        // per row, so when rows shift position each row compares against the
                        // previous occupant's rule and rebuilds its handler.
                        val ruleChanged = composer.changed(rule)
                        var onClick = composer.rememberedValue()
                        if (ruleChanged || onClick === Composer.Empty) {
                            onClick = { (selection as MutableState<Any?>).value = rule }
                            composer.updateRememberedValue(onClick)
                        }
                        // SettingsRow receives the remembered handler and a trailing composable
                        // built from ruleTrailing and the expanded flag.
                        Widgets.SettingsRow(
                            icon, title, null, subtitle, showDivider, tint, 0L, 0L, null, false, onClick as Function0<*>,
                            composableLambda(composer, 167641751, true, ruleTrailing(rule, onOpen, expanded)),
                            composer, 0, 48, 964
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val rules = primary as ArrayList<*>
                val colorScheme = secondary as ColorScheme
                val colors = theme as AppColors
                val textFormatter = formatter as DateFormatter
                val ruleCounts = counts as Map<*, *>
                val onToggle = callback as Function1<*, *>
                val onOpen = onDetail as Function2<*, *, *>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val empty = rules.isEmpty()
                    val strings = resources
                    if (empty) {
                        // Both branches open a replace group with their own key, and the single
                        // endReplaceGroup after them closes whichever one was opened. This keeps
                        // the group structure balanced when the list switches between empty and
                        // filled.
                        composer.startReplaceGroup(-1751009907)
                        // The empty state is a full-width column padded 20dp, with children 6dp
                        // apart and centred horizontally: an icon, the no-rules title and the
                        // hint.
                        val modifier = Modifier.fillMaxWidth(1f).padding(20.dp)
                        val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(6.dp), Alignment.CenterHorizontally, composer, 54)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = materializeModifier(composer, modifier)
                        val factory = ComposeUiNode.Constructor
                        // Node emission follows a fixed sequence: start a reusable node, then
                        // create it when inserting or reuse the existing one otherwise. Next it
                        // applies the measure policy, composition locals, key hash and modifier,
                        // then emits the children, and endNode must close it.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                        UiKit.Symbol("rule", null, 28, colorScheme.primary, false, null, composer, 390, 50)
                        Text(
                            strings.noRulesTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            UiKit.textStyle(14, FontWeight.Medium, colorScheme.onSurface), composer, 0, 0, 131070
                        )
                        Text(
                            strings.noRulesHint, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            UiKit.textStyle(12, color = colors.textSecondary, lineHeight = 1.6f), composer, 0, 0, 131070
                        )
                        composer.endNode()
                    } else {
                        composer.startReplaceGroup(-1761555115)
                    }
                    composer.endReplaceGroup()
                    // For an empty list this loop emits nothing, so the empty state is the only
                    // content.
                    rules.forEachIndexed { index, item ->
                        val rule = item as FilterRule
                        var name = rule.name
                        val action = rule.action
                        // A blank name, including one made only of whitespace, is shown as the
                        // untitled-rule string.
                        if (name.isBlank()) {
                            name = strings.untitledRule
                        }
                        val showDivider = index > 0
                        // Conditions with blank values are dropped. The rest are rendered as their
                        // scope label, match mode and value (MessageCallback kind 1) and joined with " + " when matchAll is set and "
                        // / " otherwise. For rendered conditions A and B with matchAll true, the
                        // text before formatting is "A + B".
                        val conditions = rule.conditions.filter { !(it as RuleCondition).value.isBlank() }
                        val conditionText = textFormatter.format(
                            conditions.joinToString(if (rule.matchAll) " + " else " / ", transform = MessageCallback(strings, 1) as (Any?) -> CharSequence)
                        )
                        val block = RuleAction.BLOCK
                        var actionText = strings.actionName(action)
                        // Only non-block actions name a folder: the action name, a separator and
                        // the folder name. BLOCK shows the action name alone.
                        if (action != block) {
                            actionText = actionText + " \u00b7 " + strings.folderName(rule.category)
                        }
                        val count = ruleCounts[rule.id] as Int?
                        val subtitle = conditionText + "\n" +
                            textFormatter.format(strings.countLabel(actionText, (count ?: 0).toString()))
                        // Block rules take the danger colour; every other action takes the
                        // scheme's primary colour.
                        val tint = if (action == block) colors.danger else colorScheme.primary
                        // The handler is rebuilt when either the toggle callback instance or the
                        // rule changes. Using or rather than || makes both changed calls run every
                        // time, so the composer records both values on every pass.
                        val inputsChanged = composer.changedInstance(onToggle) or composer.changed(rule)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === Composer.Empty) {
                            onClick = { (onToggle as (Any?) -> Any?)(rule) }
                            composer.updateRememberedValue(onClick)
                        }
                        Widgets.SettingsRow(
                            "rule", name, null, subtitle, showDivider, tint, 0L, 0L, null, false, onClick as Function0<*>,
                            composableLambda(composer, -1461732338, true, ruleTrailing(rule, onOpen, expanded)),
                            composer, 6, 48, 964
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val onPick = primary as Function0<*>
                val colors = theme as AppColors
                val actionLambda = secondary as ActionLambda
                val composeContext = this.formatter as ComposeContext
                val wallpaper = counts as Context
                val manageState = callback as State<*>
                val onWallpaperChange = onDetail as Function1<*, *>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The screen is an outer full-size column holding the top bar and a body
                    // column. Two nodes are opened, so the two endNode calls at the end close the
                    // body first and then the outer column.
                    val modifier = Modifier.fillMaxSize().systemBarsPadding()
                    val arrangement = Arrangement.Top
                    val alignment = Alignment.Start
                    val measurePolicy = columnMeasurePolicy(arrangement, alignment, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val strings = resources
                    Widgets.TopBar(strings.filterScreenTitle, onPick, null, null, 0L, 0L, null, composer, 0, 124)
                    // weighted, scrollable body
                    val bodyModifier = LayoutWeightElement(1f, true).verticalScroll(rememberScrollState(0, composer, 0, 1))
                        .padding(bottom = 24.dp)
                    // The body column reuses the top-aligned, start-aligned arrangement. It takes
                    // the remaining height through a weight of 1 with fill and has 24dp bottom
                    // padding.
                    val bodyPolicy = columnMeasurePolicy(arrangement, alignment, composer, 0)
                    val bodyKeyHash = composer.compositeKeyHashCode.hashCode()
                    val bodyLocalMap = composer.currentCompositionLocalMap
                    val bodyMaterialized = materializeModifier(composer, bodyModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(bodyPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(bodyLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(bodyKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(bodyMaterialized, ComposeUiNode.SetModifier)
                    val manageOpen = expanded
                    // The information card is shown only while expanded is false. When expanded is
                    // true, an empty replace group with a different key is opened instead, so the
                    // group count stays the same.
                    if (!manageOpen) {
                        composer.startReplaceGroup(-1263910447)
                        Widgets.CardGroup(
                            Modifier.padding(bottom = 10.dp),
                            composableLambda(composer, 676947199, true, InfoCardContent(strings, colors, actionLambda, 0)),
                            composer, 54, 0
                        )
                    } else {
                        composer.startReplaceGroup(-1291249099)
                    }
                    composer.endReplaceGroup()
                    Sections.SectionGap(0, composer)
                    // The settings card is always shown and receives the Context and the state
                    // from callback; the actions card after it receives the one-argument callback
                    // from onDetail.
                    Widgets.CardGroup(
                        null,
                        composableLambda(composer, 342732794, true, SettingsCardContent(strings, composeContext, wallpaper, manageState, colors)),
                        composer, 48, 1
                    )
                    Spacer(Modifier.height(10.dp), composer, 0)
                    Widgets.CardGroup(
                        null,
                        composableLambda(composer, 1990476451, true, ActionsCardContent(strings, onWallpaperChange, colors, 1)),
                        composer, 48, 1
                    )
                    // The first endNode closes the body column and the second closes the outer
                    // column, matching the two startReusableNode calls.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val pack = primary as StickerRepository
                val packId = theme as String
                val sticker = this.formatter as StickerPack?
                val onBrowse = counts as Function0<*>
                val onCollapse = callback as Function0<*>
                val colorScheme = secondary as ColorScheme
                val addedStickers = onDetail as State<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The sheet is a full-width column, centred, with 12dp between children: the
                    // sticker strip for packId, the pack title when the pack is found, and the add
                    // button.
                    val modifier = Modifier.fillMaxWidth(1f)
                    val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally, composer, 54)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    StickerComponents.StickerStrip(
                        pack, packId,
                        Modifier.size(StickerComponents.previewHeight),
                        composer, 384
                    )
                    val info = pack.findPack(packId)
                    val strings = resources
                    // findPack may return null, and then no title is shown. A replace group is
                    // still opened and closed with its own key, so both outcomes occupy one group.
                    if (info == null) {
                        composer.startReplaceGroup(1673450306)
                        composer.endReplaceGroup()
                    } else {
                        var title = info.name
                        composer.startReplaceGroup(1673450307)
                        // non-Persian UI prefers the English pack name when present
                        if (strings.language != Language.FA) {
                            val englishName = info.nameEn
                            // An empty English name keeps the original name even when the UI
                            // language is not FA.
                            if (englishName.length != 0) {
                                title = englishName
                            }
                        }
                        Text(
                            title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            UiKit.textStyle(16, FontWeight.SemiBold, colorScheme.onSurface), composer, 0, 0, 131070
                        )
                        composer.endReplaceGroup()
                    }
                    // The add button appears only when a sticker is given and its id is not yet a
                    // key of the added-stickers map. Reading the state's value during composition
                    // means this block recomposes when that map changes.
                    if (sticker != null && !(addedStickers.value as Map<*, *>).containsKey(sticker.id)) {
                        composer.startReplaceGroup(-915841882)
                        val label = StickerComponents.stickerLabel(sticker, composer)
                        // The button text starts as the escaped Farsi literal around the label. It
                        // is replaced by the English sentence, which wraps the label in curly
                        // quotes, when strings.isFarsi is false.
                        var buttonText = "\u0627\u0641\u0632\u0648\u062f\u0646 \u00ab" + label +
                            "\u00bb \u0628\u0647 \u0644\u06cc\u0633\u062a \u0627\u0633\u062a\u06cc\u06a9\u0631\u0647\u0627"
                        val englishText = "Add \u201c" + label + "\u201d to my stickers"
                        if (!strings.isFarsi) {
                            buttonText = englishText
                        }
                        // For this kind, expanded holds the added flag. It picks the button icon
                        // and goes into AddStickerAction, so the handler is rebuilt whenever the
                        // flag flips.
                        val added = expanded
                        val inputsChanged = composer.changed(added) or composer.changed(pack) or composer.changed(sticker) or
                            composer.changedInstance(onBrowse) or composer.changedInstance(onCollapse)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === Composer.Empty) {
                            onClick = AddStickerAction(added, pack, sticker, onBrowse, onCollapse)
                            composer.updateRememberedValue(onClick)
                        }
                        Widgets.PrimaryButton(
                            buttonText, onClick as Function0<*>, Modifier.fillMaxWidth(1f), 0f,
                            if (added) "vertical_align_bottom" else "workspace_premium", 0L, 0L, false, composer, 384, 232
                        )
                    } else {
                        composer.startReplaceGroup(1661380488)
                    }
                    // This endReplaceGroup closes whichever group the button branch or the empty
                    // branch opened, and endNode then closes the sheet column.
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
