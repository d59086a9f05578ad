/*
 * Packs nine captured values and a case number into one function object, so that a single invoke
 * body can serve five different lambdas. caseId picks the branch, and each branch casts the
 * captured slots to its own types. Case 0 takes a Long frame time and loops over work collections
 * passed in through the secondary constructor: it gathers compositions under the lock on
 * recomposer.b, runs recomposer.D on them, rescans for further candidates, handles insertions, and
 * once both work lists are empty finishes the results inside a snapshot before returning. Every
 * other case takes a LazyListScope and adds keyed or unkeyed items and item ranges to it, built
 * from captured lists, a map and UI objects. Each branch reads its captures in a fixed order, so a
 * caller must put values in exactly the slots that branch casts, or invoke throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions

import android.content.Context
import android.os.Trace
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.TransparentObserverMutableSnapshot
import androidx.compose.runtime.snapshots.TransparentObserverSnapshot
import androidx.compose.runtime.internal.composableLambdaInstance
import ir.rentalix.domain.BulkCampaign as BackupEntry
import app.filter.BackupHistory
import app.filter.SendStatus
import app.ui.EmptyStateContent
import app.ui.EntryOptions
import app.ui.FooterContent
import app.ui.GroupOptions
import app.ui.HeaderContent
import app.ui.ItemActions
import app.ui.ItemRowContent
import app.ui.ItemTypeLookup
import app.ui.ItemTypeResolver
import app.ui.ListController
import app.ui.ListItemContent
import app.ui.ScreenStyle
import app.ui.SectionContent
import app.ui.SectionOptions
import app.ui.SwitchMapper
import app.actions.o2
import java.util.Arrays

/** Content of one LazyColumn item, and of one item of a counted range. */
private typealias LazyItemContent = @Composable LazyItemScope.() -> Unit
private typealias LazyItemsContent = @Composable LazyItemScope.(Int) -> Unit

/**
 * Function body shared by several lambdas; [caseId] selects which one runs.
 * Case 0 handles one recomposer frame, the other cases build LazyColumn content.
 */
class ComposeLambda(
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val captured5: Any?,
    @JvmField val captured6: Any?,
    @JvmField val captured7: Any?,
    @JvmField val captured8: Any?,
    @JvmField val caseId: Int,
) : (Any?) -> Any? {

    /**
     * Stores its arguments in a different order from its parameter list: lateApply and toComplete
     * go to captured3 and captured4, and toRecompose, insertions and toApply go to captured5,
     * captured6 and captured7. Case 0 of invoke reads them back by those slot positions, so
     * changing either order alone breaks the casts.
     */
    constructor(
        recomposer: Recomposer,
        modifiedValues: MutableScatterSet<Any>,
        composed: MutableScatterSet<ControlledComposition>,
        toRecompose: MutableList<ControlledComposition>,
        insertions: MutableList<Any?>,
        lateApply: MutableScatterSet<ControlledComposition>,
        toApply: MutableList<ControlledComposition>,
        toComplete: MutableScatterSet<ControlledComposition>,
        modifiedValuesSet: Set<Any>,
    ) : this(
        recomposer,
        modifiedValues,
        composed,
        lateApply,
        toComplete,
        toRecompose,
        insertions,
        toApply,
        modifiedValuesSet,
        0,
    )

    /**
     * Generic casts such as captured1 to MutableScatterSet<Any> are checked only for the outer type at
     * runtime, so a wrong element type would show up later, where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // value is the frame time as a Long for case 0 and a LazyListScope for every other case;
        // case 0 returns only from inside its loop.
        when (caseId) {
            0 -> {
                val recomposer = captured0 as Recomposer
                val modifiedValues = captured1 as MutableScatterSet<Any>
                val composed = captured2 as MutableScatterSet<ControlledComposition>
                val lateApply = captured3 as MutableScatterSet<ControlledComposition>
                val toComplete = captured4 as MutableScatterSet<ControlledComposition>
                val toRecompose = captured5 as MutableList<ControlledComposition>
                val insertions = captured6 as MutableList<Any?>
                val toApply = captured7 as MutableList<ControlledComposition>
                val modifiedValuesSet = captured8 as Set<Any>
                val frameTime = value as Long
                // Only x() runs while the lock on recomposer.b is held, and only its Boolean
                // result leaves the block, so the animation step below runs without that lock.
                val hasFrameWork = synchronized(recomposer.b) {
                    recomposer.x()
                }
                if (hasFrameWork) {
                    // Trace sections must be closed on the same thread in the order they were
                    // opened; the finally ends this one even when recomposer.a.f throws, so the
                    // recompose section below starts balanced.
                    Trace.beginSection("Recomposer:animation")
                    try {
                        recomposer.a.f(frameTime)
                        // Only the check runs under the lock on l1.o_2.c: hasPendingChanges is
                        // true only when l1.o_2.j.h is non-null and its h() returns true, and
                        // l1.o_2.a() is then called after that lock is released.
                        val hasPendingChanges = synchronized(l1.o_2.c) {
                            val modified = l1.o_2.j.h
                            modified != null && modified.h()
                        }
                        if (hasPendingChanges) {
                            l1.o_2.a()
                        }
                    } finally {
                        Trace.endSection()
                    }
                }
                // Opened on every frame and closed by the outer finally on every exit, including
                // the early returns from the error paths inside the loop.
                Trace.beginSection("Recomposer:recompose")
                try {
                    // Runs before the lock is taken and before the pending list is read.
                    recomposer.F()
                    synchronized(recomposer.b) {
                        // The first f entries of the array d in recomposer.h are copied into
                        // toRecompose, and h.g() is called inside the same locked block, so no
                        // other thread holding that lock can change h between the copy and that
                        // call.
                        val pending = recomposer.h
                        val items = pending.d
                        val count = pending.f
                        for (index in 0 until count) {
                            toRecompose.add(items[index] as ControlledComposition)
                        }
                        recomposer.h.g()
                    }
                    // Both sets receive b() before the first pass and again after the apply phase.
                    modifiedValues.clear()
                    composed.clear()
                    // Each pass either processes toRecompose or, when toRecompose and insertions
                    // are both empty, runs the apply phase and returns; apart from the error
                    // returns, the loop has no other exit.
                    while (true) {
                        if (toRecompose.isEmpty() && insertions.isEmpty()) {
                            // Nothing left to recompose: apply the collected changes inside a snapshot
                            val current = Snapshot.current
                            // The snapshot type depends on the current one: an l1.b_2 returned by
                            // l1.o_2.k() is passed to l1.c0_2, anything else to l1.d0_2, and both
                            // get the same trailing arguments.
                            val snapshot: Snapshot = if (current is MutableSnapshot) {
                                TransparentObserverMutableSnapshot(current, null, null, true, false)
                            } else {
                                TransparentObserverSnapshot(current, null, true, false)
                            }
                            try {
                                // The value returned by j() is handed back to l1.f_2.q in the
                                // inner finally, and snapshot.c() runs in the outer finally, so
                                // both are undone in reverse order even when a step returns early.
                                val previous = snapshot.makeCurrent()
                                try {
                                    if (toApply.isNotEmpty()) {
                                        try {
                                            // Every composition in toApply is passed to
                                            // toComplete.a first, and d() is called on each only
                                            // afterwards, so all of them are in toComplete even if
                                            // a later d() throws.
                                            val applyCount = toApply.size
                                            for (index in 0 until applyCount) {
                                                toComplete.a(toApply[index])
                                            }
                                            val changeCount = toApply.size
                                            for (index in 0 until changeCount) {
                                                toApply[index].applyChanges()
                                            }
                                        } catch (e: Throwable) {
                                            recomposer.E(e, null)
                                            o2.g(recomposer, toRecompose, insertions, toApply, lateApply, toComplete, modifiedValues, composed)
                                            return Unit
                                        } finally {
                                            // Runs on both the normal and the error path, so
                                            // toApply is empty after this block whether or not it
                                            // threw.
                                            toApply.clear()
                                        }
                                    }
                                    // toComplete.plusAssign(lateApply) runs before f() is called on any
                                    // lateApply element, which matches the order used for toApply
                                    // above.
                                    if (lateApply.isNotEmpty()) {
                                        try {
                                            toComplete.plusAssign(lateApply)
                                            // Visit every occupied slot of the set's metadata groups
                                            val elements = lateApply.elements
                                            val metadata = lateApply.metadata
                                            // metadata holds one Long per group of eight element
                                            // slots, and lastGroup is its size minus two, so a
                                            // metadata array of size 0 or 1 means no group is
                                            // visited.
                                            val lastGroup = metadata.size - 2
                                            if (lastGroup >= 0) {
                                                var group = 0
                                                while (true) {
                                                    var slots = metadata[group]
                                                    // The masked test skips a whole group without
                                                    // looking at its bytes; otherwise each low byte
                                                    // below 128 marks a slot whose element is visited,
                                                    // and the shift right by 8 moves on to the next
                                                    // slot.
                                                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                                        // For a group before lastGroup, group - lastGroup is
                                                        // negative, its inverse is non-negative and the
                                                        // unsigned shift gives 0, so slotCount is 8; for
                                                        // group == lastGroup, e.g. 2 - 2 = 0, the inverse is
                                                        // -1, the shift gives 1 and slotCount is 7.
                                                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                        for (slot in 0 until slotCount) {
                                                            // The element index is the group times eight plus
                                                            // the slot, so group 2, slot 5 reads elements[21];
                                                            // the cast throws if that element is not an ControlledComposition.
                                                            if ((slots and 0xffL) < 128L) {
                                                                (elements[(group shl 3) + slot] as ControlledComposition).applyLateChanges()
                                                            }
                                                            slots = slots shr 8
                                                        }
                                                        // Only the last group has fewer than eight slots, so
                                                        // breaking here ends the scan; a full group falls
                                                        // through to the lastGroup check.
                                                        if (slotCount != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (group == lastGroup) {
                                                        break
                                                    }
                                                    group++
                                                }
                                            }
                                        } catch (e: Throwable) {
                                            recomposer.E(e, null)
                                            o2.g(recomposer, toRecompose, insertions, toApply, lateApply, toComplete, modifiedValues, composed)
                                            return Unit
                                        } finally {
                                            lateApply.clear()
                                        }
                                    }
                                    // Walks toComplete the same way as lateApply but calls g() on
                                    // each element, only after every f() above has run;
                                    // toComplete.clear() follows in the finally.
                                    if (toComplete.isNotEmpty()) {
                                        try {
                                            // Visit every occupied slot of the set's metadata groups
                                            val elements = toComplete.elements
                                            val metadata = toComplete.metadata
                                            val lastGroup = metadata.size - 2
                                            if (lastGroup >= 0) {
                                                var group = 0
                                                while (true) {
                                                    var slots = metadata[group]
                                                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                        for (slot in 0 until slotCount) {
                                                            if ((slots and 0xffL) < 128L) {
                                                                (elements[(group shl 3) + slot] as ControlledComposition).changesApplied()
                                                            }
                                                            slots = slots shr 8
                                                        }
                                                        if (slotCount != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (group == lastGroup) {
                                                        break
                                                    }
                                                    group++
                                                }
                                            }
                                        } catch (e: Throwable) {
                                            recomposer.E(e, null)
                                            o2.g(recomposer, toRecompose, insertions, toApply, lateApply, toComplete, modifiedValues, composed)
                                            return Unit
                                        } finally {
                                            toComplete.clear()
                                        }
                                    }
                                } finally {
                                    snapshot.restoreCurrent(previous)
                                }
                            } finally {
                                snapshot.dispose()
                            }
                            // These steps run only on the successful path after the snapshot is
                            // closed: w() under the lock, Snapshot.current.notifyObjectsInitialized(), b() on both sets and the
                            // reset of recomposer.p; the error returns skip all of them.
                            synchronized(recomposer.b) {
                                recomposer.w()
                            }
                            Snapshot.current.notifyObjectsInitialized()
                            composed.clear()
                            modifiedValues.clear()
                            recomposer.p = null
                            return Unit
                        }
                        try {
                            // The count is fixed before the loop, and the finally clears
                            // toRecompose on both paths, so the rescan below refills it from
                            // empty.
                            val recomposeCount = toRecompose.size
                            for (index in 0 until recomposeCount) {
                                val composition = toRecompose[index]
                                // A non-null result of D goes to toApply for the apply phase, and
                                // every composition, with or without a result, is passed to
                                // composed.a; the rescan below only takes compositions for which
                                // composed.c is false.
                                val applied = recomposer.D(composition, modifiedValues)
                                if (applied != null) {
                                    toApply.add(applied)
                                }
                                composed.add(composition)
                            }
                        } catch (e: Throwable) {
                            // A failure while running D also ends the frame through E and o2.g,
                            // and toRecompose is still cleared by the finally.
                            recomposer.E(e, null)
                            o2.g(recomposer, toRecompose, insertions, toApply, lateApply, toComplete, modifiedValues, composed)
                            return Unit
                        } finally {
                            toRecompose.clear()
                        }
                        // The rescan runs only when modifiedValues.isNotEmpty() is true or recomposer.h
                        // still has entries; otherwise control goes straight to the insertion
                        // step.
                        if (modifiedValues.isNotEmpty() || recomposer.h.f != 0) {
                            synchronized(recomposer.b) {
                                // A composition from z() is queued when composed.c is false for it
                                // and its w(modifiedValuesSet) returns true.
                                val known = recomposer.z()
                                val knownCount = known.size
                                for (index in 0 until knownCount) {
                                    val composition = known[index] as ControlledComposition
                                    if (!composed.contains(composition) && composition.observesAnyOf(modifiedValuesSet)) {
                                        toRecompose.add(composition)
                                    }
                                }
                                // Move pending compositions not composed yet, compacting the rest
                                val pending = recomposer.h
                                // Taken entries are removed in place. With d = [A, B, C] and f =
                                // 3, where A fails the test and B and C pass, B and C move to
                                // toRecompose, taken becomes 2, newSize is 1, slots 1 and 2 are
                                // nulled and f becomes 1. If only B passes, C shifts down to index
                                // 1 and f becomes 2.
                                val count = pending.f
                                var taken = 0
                                for (index in 0 until count) {
                                    val composition = pending.d[index] as ControlledComposition
                                    // The contains check stops a composition already queued from
                                    // z() from being added twice; an entry that is not taken stays
                                    // in pending.
                                    if (!composed.contains(composition) && !toRecompose.contains(composition)) {
                                        toRecompose.add(composition)
                                        taken++
                                    } else if (taken > 0) {
                                        val items = pending.d
                                        items[index - taken] = items[index]
                                    }
                                }
                                val items = pending.d
                                val newSize = count - taken
                                // Nulling the tail past newSize drops the array's references to
                                // the entries that moved out.
                                Arrays.fill(items, newSize, count, null)
                                pending.f = newSize
                            }
                        }
                        // New work found by the rescan sends control back to the top of the loop,
                        // so insertions are handled only once toRecompose is empty.
                        if (toRecompose.isNotEmpty()) {
                            continue
                        }
                        try {
                            // o2.h is called before the first check and again after each C call,
                            // and the loop repeats while insertions is non-empty; every item C
                            // returns goes to lateApply, whose elements receive f() in the apply
                            // phase.
                            o2.h(insertions, recomposer)
                            while (insertions.isNotEmpty()) {
                                val inserted = recomposer.C(insertions, modifiedValues)
                                for (item in inserted) {
                                    lateApply.plusAssign(item)
                                }
                                o2.h(insertions, recomposer)
                            }
                        } catch (e: Throwable) {
                            recomposer.E(e, null)
                            o2.g(recomposer, toRecompose, insertions, toApply, lateApply, toComplete, modifiedValues, composed)
                            return Unit
                        }
                    }
                } finally {
                    Trace.endSection()
                }
            }

            // Adds three unkeyed items built from the history, controller, shared state and style,
            // followed by one row per shown entry, in that order.
            1 -> {
                val history = captured0 as BackupHistory
                val actions = captured1 as ItemActions
                val controller = captured2 as ListController
                val sharedState = captured3 as ColorScheme
                val style = captured4 as ScreenStyle
                val options = captured5 as SectionOptions
                val sectionState = captured6 as MutableIntState
                val sectionFlag = captured7 as MutableState<Any?>
                // Cast to MutableState but held as State; its value is cast to Boolean for each entry
                // below, which throws if it holds anything else.
                val showFailedOnly: State<Any?> = captured8 as MutableState<Any?>
                val lazyScope = value as LazyListScope
                lazyScope.item(content = composableLambdaInstance(-751823630, true, HeaderContent(actions, history, controller, sharedState, style)) as LazyItemContent)
                lazyScope.item(content = composableLambdaInstance(438270555, true, SectionContent(history, options, style, controller, sharedState, sectionState, sectionFlag)) as LazyItemContent)
                lazyScope.item(content = composableLambdaInstance(1784024762, true, HeaderContent(style, sharedState, history, controller, showFailedOnly, 2)) as LazyItemContent)
                // withIndex keeps each entry's position in history.entries, so a shown row still
                // carries its original index after filtering. When showFailedOnly is false every
                // entry is kept; when it is true, only FAILED ones are. For example, of five
                // entries where the second and fourth failed, the rows hold indices 1 and 3.
                val shown = history.entries.withIndex().filter {
                    !(showFailedOnly.value as Boolean) || (it.value as BackupEntry).status == SendStatus.FAILED
                }
                val rows = p6.n_2.N0(shown)
                val keySelector = SwitchMapper(4)
                val size = rows.size
                // The count comes from rows, and the key function, the type lookup and the item
                // content all get the same rows list, so they index the same filtered entries.
                lazyScope.items(
                    size,
                    { index: Int -> keySelector.invoke(rows[index]) as Any },
                    ItemTypeLookup(0, rows) as (Int) -> Any?,
                    composableLambdaInstance(802480018, true, ListItemContent(rows, controller, actions, sharedState, style)) as LazyItemsContent,
                )
            }

            2 -> {
                val typedText = captured0 as String?
                val results = captured1 as ArrayList<Any?>
                val firstState = captured2 as MutableState<Any?>
                val secondState = captured3 as MutableState<Any?>
                val thirdState = captured4 as MutableState<Any?>
                val sharedState = captured5 as ColorScheme
                val style = captured6 as ScreenStyle
                val controller = captured7 as ListController
                val actions = captured8 as ItemActions
                val lazyScope = value as LazyListScope
                // The typed item comes first under the key "typed"; the "none" item appears only
                // when there is neither typed text nor any result, so typed text with no results
                // shows just the typed item.
                if (typedText != null) {
                    lazyScope.item("typed", content = composableLambdaInstance(838485611, true, SectionContent(typedText, firstState, secondState, thirdState, sharedState, style, controller)) as LazyItemContent)
                }
                if (results.isEmpty() && typedText == null) {
                    lazyScope.item("none", content = composableLambdaInstance(-176345260, true, EmptyStateContent(style, actions, 1)) as LazyItemContent)
                }
                val keySelector = SwitchMapper(5)
                // An empty results list adds a range of zero rows.
                val size = results.size
                lazyScope.items(
                    size,
                    { index: Int -> keySelector.invoke(results[index]) as Any },
                    ItemTypeResolver(2, results) as (Int) -> Any?,
                    composableLambdaInstance(802480018, true, ListItemContent(results, secondState, sharedState, controller, actions)) as LazyItemsContent,
                )
            }

            3 -> {
                val entries = captured0 as ArrayList<Any?>
                val actions = captured1 as ItemActions
                val firstCallback = captured2 as (Any?) -> Any?
                val controller = captured3 as ListController
                val sharedState = captured4 as ColorScheme
                val secondCallback = captured5 as (Any?) -> Any?
                val context = captured6 as Context
                val entryOptions = captured7 as EntryOptions
                val style = captured8 as ScreenStyle
                val lazyScope = value as LazyListScope
                val keySelector = SwitchMapper(15)
                val size = entries.size
                // Entry rows come first, and the unkeyed footer built with FooterContent(style,
                // 10) is always added after them, even when entries is empty.
                lazyScope.items(
                    size,
                    { index: Int -> keySelector.invoke(entries[index]) as Any },
                    ItemTypeResolver(3, entries) as (Int) -> Any?,
                    composableLambdaInstance(802480018, true, ItemRowContent(entries, actions, firstCallback, controller, sharedState, secondCallback, context, entryOptions, style)) as LazyItemsContent,
                )
                lazyScope.item(content = composableLambdaInstance(-77202265, true, FooterContent(style, 10)) as LazyItemContent)
            }

            else -> {
                val groups = captured0 as Map<*, *>
                val sharedState = captured1 as ColorScheme
                val style = captured2 as ScreenStyle
                val action = captured3 as () -> Any?
                val firstState = captured4 as MutableState<Any?>
                val callback = captured5 as (Any?) -> Any?
                val groupOptions = captured6 as GroupOptions
                val controller = captured7 as ListController
                val secondState = captured8 as MutableState<Any?>
                val lazyScope = value as LazyListScope
                // Each map entry yields a header item keyed by "h" + key followed by its
                // rows, in the map's own iteration order; a key that is not a String or a value
                // that is not a List makes the cast throw.
                for (entry in groups.entries) {
                    val key = entry.key as String
                    val items = entry.value as List<*>
                    val headerKey = "h" + key
                    lazyScope.item(headerKey, content = composableLambdaInstance(-681920750, true, f3.a_2(4, key, sharedState)) as LazyItemContent)
                    val keySelector = SwitchMapper(19)
                    val size = items.size
                    lazyScope.items(
                    size,
                    { index: Int -> keySelector.invoke(items[index]) as Any },
                    ItemTypeLookup(10, items) as (Int) -> Any?,
                    composableLambdaInstance(802480018, true, ItemRowContent(items, style, action, firstState, callback, groupOptions, sharedState, controller, secondState)) as LazyItemsContent,
                )
                }
                // The "empty" footer appears only when the map has no entries; a map whose lists
                // are all empty still shows only headers.
                if (groups.isEmpty()) {
                    lazyScope.item("empty", content = composableLambdaInstance(987459410, true, FooterContent(style, 11)) as LazyItemContent)
                }
                return Unit
            }
        }
        // Reached by cases 1 to 3; case 0 returns only from inside its loop, and the else branch
        // returns on its own.
        return Unit
    }
}
