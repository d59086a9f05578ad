/*
 * What ScreenContentLambda's kinds call, written from those calls: the sticker message's click
 * (PinnedListContentAction) and body (EmojiIcon), the schedule notice (LabelSuspendAction), the
 * two-field entry form, the contacts screen, the sticker pack's download action and its button
 * content. None of these kinds has a caller yet.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.filter.StickerPack
import app.sms.StickerRepository
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** An icon as the app names its icons (Buttons.icon, AppIcon). */
typealias IconSpec = String

/** The entry form's field options. */
typealias EntryOptions = KeyboardOptions

/** A sticker message's tap: while its send can still be undone it runs onClick, else it hands the sticker on. */
class PinnedListContentAction(val pendingUndo: Boolean, val onClick: () -> Unit, val onSticker: (Any?) -> Unit, val sticker: String) : () -> Unit {
    override fun invoke() = if (pendingUndo) onClick() else onSticker(sticker)
}

/** A sticker sent as "pack/sticker": its image from my stickers, or its name while the pack isn't here. */
object EmojiIcon {
    private val contentRef: @Composable (StickerRepository, String, () -> Unit, () -> Unit) -> Unit = ::StickerMessage

    fun Content(store: StickerRepository, sticker: String, onClick: () -> Unit, onPackClick: () -> Unit, composer: Composer, changed: Int) =
        (contentRef as (Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(store, sticker, onClick, onPackClick, composer, changed)
}

@Composable
private fun StickerMessage(store: StickerRepository, sticker: String, onClick: () -> Unit, onPackClick: () -> Unit) {
    val file = File(store.getIconFile(sticker.substringBefore('/')).parentFile, sticker.substringAfter('/'))
    val bitmap = if (file.isFile) BitmapFactory.decodeFile(file.path) else null
    Column {
        val cell = Modifier.size(120.dp).clickable(onClick = onClick)
        if (bitmap != null) Image(bitmap.asImageBitmap(), sticker, cell) else AppIcon("image", cell)
        AppTextButton(store.findPack(sticker.substringBefore('/'))?.name ?: sticker.substringBefore('/'), onPackClick)
    }
}

/** After a message is scheduled: tells when it goes out. */
class LabelSuspendAction(
    val hostState: SnackbarHostState, val strings: AppStrings, val formatter: DateFormatter, val time: Long, val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        hostState.showSnackbar(strings.scheduledTitle + ": " + formatter.formatDateTime(time))
    }
}

/** Two fields (text and secondaryText, each with its change handler) and a send button (onSubmit). */
@Composable
fun EntryForm(text: String, secondaryText: String, onSubmit: () -> Unit, onTextChange: (Any?) -> Unit, onSecondaryTextChange: (Any?) -> Unit, options: EntryOptions) {
    val s = LocalAppStrings.current
    Column(Modifier.fillMaxWidth()) {
        TextField(text, { onTextChange(it) }, Modifier.fillMaxWidth(), keyboardOptions = options, singleLine = true)
        TextField(secondaryText, { onSecondaryTextChange(it) }, Modifier.fillMaxWidth(), keyboardOptions = options)
        AppTextButton(s.send, onSubmit)
    }
}

private val entryFormRef: @Composable (String, String, () -> Unit, (Any?) -> Unit, (Any?) -> Unit, EntryOptions) -> Unit = ::EntryForm

/** EntryForm with the caller's composer. */
@JvmName("entryFormCall")
fun EntryForm(text: String, secondaryText: String, onSubmit: () -> Unit, onTextChange: (Any?) -> Unit, onSecondaryTextChange: (Any?) -> Unit, options: EntryOptions, composer: Composer, changed: Int) =
    (entryFormRef as (Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(text, secondaryText, onSubmit, onTextChange, onSecondaryTextChange, options, composer, changed)

/** The contacts search: a back arrow (onBack), the query field, and clear and search. */
@Composable
fun ContactsScreen(state: ContactsState, query: String, onQueryChange: (Any?) -> Unit, onBack: () -> Unit, onClear: () -> Unit, onSearch: () -> Unit) {
    val s = LocalAppStrings.current
    Column(Modifier.fillMaxSize()) {
        TopBar(s.search, onBack)
        SearchField(query, { onQueryChange(it) }, s.search)
        Row {
            AppTextButton(s.clear, onClear)
            AppTextButton(s.search, onSearch)
        }
    }
}

private val contactsScreenRef: @Composable (ContactsState, String, (Any?) -> Unit, () -> Unit, () -> Unit, () -> Unit) -> Unit = ::ContactsScreen

/** ContactsScreen with the caller's composer. */
@JvmName("contactsScreenCall")
fun ContactsScreen(state: ContactsState, query: String, onQueryChange: (Any?) -> Unit, onBack: () -> Unit, onClear: () -> Unit, onSearch: () -> Unit, composer: Composer, changed: Int) =
    (contactsScreenRef as (Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(state, query, onQueryChange, onBack, onClear, onSearch, composer, changed)

/** A sticker pack's download button: starts the download and closes what showed the button (visible). */
class ScanAction(val scope: CoroutineScope, val store: StickerRepository, val pack: StickerPack, val visible: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        scope.launch { store.startDownload(pack.id) }
        visible.value = false
    }
}

/** The download button's content: its icon and label. */
class ButtonContent(val strings: AppStrings, val icon: IconSpec, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (buttonLabelRef as (Any?, Any?, Composer, Int) -> Unit)(icon, strings.download, composer as Composer, 0)
        return Unit
    }
}

@Composable
private fun ButtonLabel(icon: IconSpec, label: String) = Row {
    AppIcon(icon, Modifier.size(18.dp))
    Text(label)
}

private val buttonLabelRef: @Composable (IconSpec, String) -> Unit = ::ButtonLabel
