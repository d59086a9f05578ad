/*
 * Packs many small UI actions into one zero-argument function object, whose integer kind picks the
 * behaviour when it is invoked. The constructor only stores a receiver and an argument. invoke
 * casts them to the types that kind expects, then sets Compose state, calls a callback, starts an
 * activity or coroutine, or computes a value. Most kinds return Unit, while kinds 24, 26, 27 and
 * the fallback return a result. A kind paired with values of the wrong type fails with
 * ClassCastException only when invoked, not when built.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.animation.core.Animatable
import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.action.DispatchLambda
import app.filter.AttachmentEntry
import app.filter.BackupGroup
import app.filter.FilterAction as ChoiceKind
import app.filter.Conversation
import app.filter.DensityMode
import app.filter.DirectoryCategory
import app.filter.FieldKind
import app.filter.SortOrder
import app.filter.StatsPeriod
import app.filter.ThemeMode
import app.filter.ThreadCategory
import app.io.JsonUtils
import app.sms.StickerRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject

/**
 * The meaning and required types of receiver and argument depend on kind, so callers must pair
 * them exactly as the matching branch casts them.
 */
class DayClickAction(val kind: Int,
                     val receiver: Any?,
                     val argument: Any?) : () -> Any? {
    /**
     * Builds kind 16 with the callback as receiver and the context as argument, the reverse of the
     * parameter order, which matches how branch 16 reads them.
     */
    constructor(context: Context, callback: (LambdaFunction) -> Unit) : this(16, callback, context)

    /**
     * Casts to generic types such as MutableState<ThreadCategory?> cannot check their type
     * parameter at runtime, so a mismatched element type surfaces later, where the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        // Every branch that does not return falls through to the final return of Unit.
        when (kind) {
            0 -> {
                (receiver as (Any?) -> Unit).invoke(argument)
            }
            1 -> {
                val category = receiver as ThreadCategory
                val categoryState = argument as MutableState<ThreadCategory?>
                categoryState.value = category
            }
            2 -> {
                val choiceKind = receiver as ChoiceKind
                val choiceState = argument as MutableState<ChoiceKind?>
                choiceState.value = choiceKind
            }
            3 -> {
                val context = receiver as Context
                val contactId = (argument as BackupGroup).contactId
                // The contact id is appended as a path segment, so id 42 gives the Contacts
                // content URI followed by /42.
                context.startActivitySafely(Intent("android.intent.action.VIEW", Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId.toString())))
            }
            4 -> {
                val valueCallback = receiver as (String) -> Unit
                // An empty list joins to an empty string, giving "compose?to=&body=". Two numbers
                // give them comma-separated before encoding, so the comma becomes %2C.
                val recipients: String? = (argument as ArrayList<*>).joinToString(",")
                valueCallback.invoke("compose?to=" + Uri.encode(recipients ?: "") + "&body=" + Uri.encode(""))
            }
            5 -> {
                val groups = receiver as List<BackupGroup>
                val idsState = argument as MutableState<List<Long>>
                // Replaces the whole list instead of editing it, so observers of the state see a
                // new value.
                idsState.value = groups.map { it.contactId }
            }
            6 -> {
                val items = receiver as ArrayList<*>
                val itemsState = argument as MutableState<Any?>
                itemsState.value = items
            }
            7 -> {
                val viewModel = receiver as ThreadListViewModel
                val category = argument as ThreadCategory
                // Clears the current selection before switching category, so no selection outlives
                // a category change.
                viewModel.selectionState.value = null
                val selectedCategory = viewModel.selectedCategory
                // Selecting the current category again clears the selection
                selectedCategory.value = if (selectedCategory.value === category) null else category
            }
            8 -> {
                val context = receiver as Context
                val numbers = argument as ArrayList<String>
                // first() needs at least one number in the list, and only that first number is
                // used.
                context.callNumber(numbers.first())
            }
            9 -> {
                val context = receiver as Context
                val entry = argument as OtherApp
                // Builds a store page address by appending the entry's package name.
                context.openUrl("https://cafebazaar.ir/app/" + entry.packageName)
            }
            10 -> {
                val directoryCategory = receiver as DirectoryCategory
                val category = argument as MutableState<DirectoryCategory?>
                // Toggles the filter: picking the active category sets null, and any other
                // category replaces it.
                category.value = if (category.value === directoryCategory) null else directoryCategory
            }
            11 -> {
                val row = receiver as EntryRow
                (argument as () -> Any?).invoke()
                // The argument lambda always runs before the row's own onClick.
                row.onClick.invoke()
            }
            12 -> {
                (receiver as (EntryRow) -> Unit).invoke(argument as EntryRow)
            }
            13 -> {
                val scope = receiver as CoroutineScope
                val animatedState = argument as Animatable<*, *>
                // The animation runs in the caller's scope, so it stops if that scope is
                // cancelled.
                scope.launch(block = AnimateTask(animatedState, null, 1))
            }
            14 -> {
                val fieldKind = receiver as FieldKind
                val fieldsState = argument as MutableState<Set<FieldKind>>
                // Toggles membership by building a new set. With {A} and kind B the result is {A,
                // B}, and pressing B again gives {A}.
                fieldsState.value = if (fieldsState.value.contains(fieldKind)) fieldsState.value - fieldKind else fieldsState.value + fieldKind
            }
            15 -> {
                val settingsController = receiver as SettingsController
                val entry = argument as AttachmentEntry
                // viewModelScope is cancelled when the ViewModel is cleared, so an unfinished
                // update stops with it.
                settingsController.viewModelScope.launch(block = UpdateTask(settingsController, entry, null, 1))
            }
            16 -> {
                val context = argument as Context
                val callback = receiver as (LambdaFunction) -> Unit
                File(context.filesDir, "wallpaper.jpg").delete()
                // The callback runs right after delete, whether or not the file existed or was
                // removed.
                callback.invoke(LambdaFunction(3))
            }
            17 -> {
                val viewModel = receiver as TransformedStateViewModel
                val themeMode = argument as ThemeMode
                // Each setting change goes through transformState with its own dispatch code, in
                // this branch and the two below.
                viewModel.transformState(DispatchLambda(24, themeMode))
            }
            18 -> {
                val viewModel = receiver as TransformedStateViewModel
                val sortOrder = argument as SortOrder
                viewModel.transformState(DispatchLambda(25, sortOrder))
            }
            19 -> {
                val viewModel = receiver as TransformedStateViewModel
                val densityMode = argument as DensityMode
                viewModel.transformState(DispatchLambda(26, densityMode))
            }
            20 -> {
                val callback = receiver as (Any?, Any?) -> Unit
                val state = argument as DateRangePickerState
                callback.invoke(state.selectedStartDateMillis, state.selectedEndDateMillis)
            }
            21 -> {
                val onDateSelected = receiver as (LocalDate) -> Unit
                val date = argument as LocalDate?
                onDateSelected.invoke(date!!)
            }
            22 -> {
                val viewModel = receiver as MessagesViewModel
                val countState = argument as State<Number>
                // Steps back one entry only when there is data and the index is above zero. An
                // index of 3 becomes 2, and 0 stays 0.
                if (countState.value.toInt() > 0) {
                    val selectedIndex = viewModel.selectedIndex
                    if (selectedIndex.value > 0) {
                        selectedIndex.value = selectedIndex.value - 1
                    }
                }
            }
            23 -> {
                val viewModel = receiver as MessagesViewModel
                val period = argument as StatsPeriod
                viewModel.period.value = period
                // Changing the period resets the index to the first entry, so it cannot point past
                // the new period's data.
                viewModel.selectedIndex.value = 0
            }
            24 -> {
                val repository = receiver as StickerRepository
                return repository.getIconFile(argument as String)
            }
            25 -> {
                val onValueChange = receiver as (TextFieldValue) -> Unit
                val value = argument as TextFieldValue
                onValueChange.invoke(value.copy(selection = TextRange(0, value.text.length)))
            }
            26 -> {
                // Walks the slot table to find where the argument is stored and returns a trace
                // for that spot. The result stays empty when composer.C is false or nothing
                // matches.
                val composer = (receiver as m1.b_2).d
                val slotTable = composer.c
                var trace: List<Any?> = emptyList()
                if (composer.C) {
                    val reader = slotTable.c()
                    var location: m1.g_2? = null
                    try {
                        // Find the group, or the slot inside a group, that holds the argument
                        var group = 0
                        // Scans groups in order and stops at the first match. A group's node is
                        // tested before its slots, so a node match gives a null slot.
                        search@ while (group < slotTable.e) {
                            if (reader.l(group)) {
                                val node = reader.n(group)
                                // A match is either the object itself or a b1.s2_2 whose a field
                                // is the object, compared by identity.
                                if (node === argument || (node as? b1.s2_2)?.a === argument) {
                                    location = m1.g_2(group, null)
                                    break@search
                                }
                            }
                            val groups = reader.b
                            val slotStart = b1.y2_2.c(groups, group)
                            val nextGroup = group + 1
                            // The slot count is the next group's start value minus this group's
                            // start, with reader.e used after the last group. Starts of 10 and 13
                            // give three slots, 0 to 2.
                            val slotCount = (if (nextGroup < reader.c) groups[nextGroup * 5 + 4] else reader.e) - slotStart
                            for (slot in 0 until slotCount) {
                                val data = reader.h(group, slot)
                                if (data === argument || (data as? b1.s2_2)?.a === argument) {
                                    location = m1.g_2(group, slot)
                                    break@search
                                }
                            }
                            group = nextGroup
                        }
                    } finally {
                        // Runs even when the search throws, so reader.c() is always called once
                        // the reader is opened.
                        reader.c()
                    }
                    if (location != null) {
                        val group = location.a
                        val slot = location.b
                        // composer.C is checked again before a second reader is opened for the
                        // found location.
                        if (composer.C) {
                            val locationReader = slotTable.c()
                            try {
                                trace = a.a_2.P(locationReader, group, slot)
                            } finally {
                                locationReader.c()
                            }
                        }
                        // composer.H() is appended after the location trace, so its entries come
                        // last.
                        trace = trace + composer.H()
                    }
                }
                return trace
            }
            27 -> {
                val conversations = receiver as List<Conversation>
                val array = JSONArray()
                for (conversation in conversations) {
                    val json = JSONObject()
                    // Short keys keep the output small, and enums are stored by name, not by
                    // ordinal.
                    json.put("t", conversation.threadId)
                    json.put("a", JsonUtils.toJsonArray(conversation.addresses))
                    json.put("n", conversation.name)
                    json.put("s", conversation.snippet)
                    json.put("m", conversation.messageCount)
                    json.put("st", conversation.status.name)
                    json.put("ts", conversation.timestamp)
                    json.put("u", conversation.unreadCount)
                    json.put("c", conversation.category.name)
                    json.put("p", conversation.pinned)
                    json.put("mu", conversation.muted)
                    json.put("ar", conversation.archived)
                    json.put("sim", conversation.simSlot)
                    json.put("r", conversation.read)
                    json.put("k", conversation.kind)
                    val customColor: Number? = conversation.customColor
                    // The "cc" key is written only when a custom color exists, so readers must
                    // treat it as optional.
                    if (customColor != null) {
                        json.put("cc", customColor.toLong())
                    }
                    json.put("ph", conversation.photoState.name)
                    json.put("ps", conversation.position)
                    array.put(json)
                }
                // An empty list gives "[]".
                return array.toString()
            }
            28 -> {
                val entry = receiver as Ref.ObjectRef<Any?>
                // Stores the lambda's result in the shared reference so the caller can read it
                // after invoke returns.
                entry.element = (argument as () -> Any?).invoke()
            }
            else -> {
                // Every kind not listed above lands here, including negative values and values
                // above 28.
                val packed = d7.a_2.U((receiver as r0.f_2).Y((argument as () -> Any?).invoke() as j2.w_2))
                return i3.j_2(packed)
            }
        }
        // Reached by all branches that do not return, so those kinds always yield Unit.
        return Unit
    }
}
