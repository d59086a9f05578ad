/*
 * Re-invokes one of three dialog-style composables with stored arguments, chosen by the
 * constructor used. The same untyped fields carry different things per kind, so the field names
 * only fit kind 0. In kind 1, source holds a colour callback and the three Function fields hold
 * the select and folder callbacks; in kind 2, source holds the sticker repository. invoke takes
 * the Composer from its first argument, ignores the second, casts the fields back to the types its
 * kind stored, and calls the matching composable.
 */
package app.ui;

import app.filter.ClipboardItem;
import app.filter.Reminder;
import app.sms.StickerRepository;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Relay for a three-callback dialog composable (Sticker, Note, Reminder). */
public final class DialogAction2 implements Function2 {
    /**
     * 0 for the reminder dialog, 1 for the note card, 2 for the sticker picker; set only by the
     * constructors.
     */
    public final int kind;
    public final Object subject;
    /**
     * The one field with the same meaning in every kind; it is passed as the enabled argument.
     */
    public final boolean isEnabled;
    public final Object source;
    public final Function onConfirm;
    public final Function onCancel;
    public final Function onDismiss;

    public DialogAction2(String str, Reminder reminder,
            boolean enabled, Function3 contentLambda, Function0 callback,
            Function0 callback2, int flags) {
        this.kind = 0;
        this.subject = str;
        this.source = reminder;
        this.isEnabled = enabled;
        this.onConfirm = contentLambda;
        this.onCancel = callback;
        this.onDismiss = callback2;
    }

    /**
     * Stores the four ValueCallbacks in source, onConfirm, onCancel and onDismiss, in the same
     * order that NoteCard receives them after the enabled flag.
     */
    public DialogAction2(ClipboardItem attachmentEntry,
            boolean enabled, Function1 valueCallback,
            Function1 valueCallback2, Function1 valueCallback3,
            Function1 valueCallback4, int flags) {
        this.kind = 1;
        this.subject = attachmentEntry;
        this.isEnabled = enabled;
        this.source = valueCallback;
        this.onConfirm = valueCallback2;
        this.onCancel = valueCallback3;
        this.onDismiss = valueCallback4;
    }

    /**
     * subject holds a string as in kind 0, while source now holds the repository instead of a
     * Reminder.
     */
    public DialogAction2(StickerRepository stickerRepository, String str,
            boolean enabled, Function1 valueCallback, Function0 callback,
            Function0 callback2, int flags) {
        this.kind = 2;
        this.source = stickerRepository;
        this.subject = str;
        this.isEnabled = enabled;
        this.onConfirm = valueCallback;
        this.onCancel = callback;
        this.onDismiss = callback2;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                String subject = (String) this.subject;
                Reminder source = (Reminder) this.source;
                Function3 onConfirm = (Function3) this.onConfirm;
                Function0 onCancel = (Function0) this.onCancel;
                Function0 onDismiss = (Function0) this.onDismiss;
                Composer composer = (Composer) arg1;
                // Only this branch uses a flag value other than updateChangedFlags(1); the other
                // two pass 1.
                AddressScreenKt.showReminderDialog(subject, source,
                        this.isEnabled, onConfirm, onCancel, onDismiss,
                        composer, RecomposeScopeImplKt.updateChangedFlags(196609));
                break;
            }
            case 1: {
                ClipboardItem entry = (ClipboardItem) this.subject;
                Function1 onColorChange = (Function1) this.source;
                Function1 onSelect = (Function1) this.onConfirm;
                Function1 onFolderSelect = (Function1) this.onCancel;
                Function1 onFolderRemove = (Function1) this.onDismiss;
                Composer composer = (Composer) arg1;
                AddressScreenKt.NoteCard(entry, this.isEnabled,
                        onColorChange, onSelect, onFolderSelect,
                        onFolderRemove, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            // Any kind other than 0 or 1 lands here and casts source to StickerRepository, which
            // matches only the kind-2 constructor.
            default: {
                StickerRepository stickers = (StickerRepository) this.source;
                String title = (String) this.subject;
                Function1 onToggle = (Function1) this.onConfirm;
                Function0 onStar = (Function0) this.onCancel;
                Function0 onRun = (Function0) this.onDismiss;
                Composer composer = (Composer) arg1;
                StickerComponentsKt.StickerPicker(stickers, title,
                        this.isEnabled, onToggle, onStar, onRun,
                        composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
