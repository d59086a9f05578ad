/*
 * Runs one of six actions on text selections, messages or contacts, picked by kind and fed by
 * three untyped fields cast per case. Kinds 0 to 2 read the selected substring from the source
 * state and clear the state field. They then share the text, turn it into a compose route for the
 * target callback, or insert it into the conversation. Kind 3 resends a failed message or stores a
 * ViewModelAction when shouldPromptSim is true. Kind 4 narrows the search filters to a group's
 * first name, and other kinds open a contact's message.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import app.filter.BackupGroup;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ActionRunner3 implements Function0 {
    public final int kind;
    public final Object target;
    public final Object state;
    public final Object source;

    /**
     * Note the argument order: target, state, source, then kind.
     */
    public ActionRunner3(Object target, Object state, Object source, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.source = source;
    }

    /**
     * Fixes kind 3; the message goes in source, and the state is where a pending action may be
     * placed.
     */
    public ActionRunner3(ConversationViewModel conversationViewModel,
            MessageInfo message, MutableState mutableState) {
        this.kind = 3;
        this.target = conversationViewModel;
        this.source = message;
        this.state = mutableState;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                TrashScreenKt.shareText((Context) this.target,
                        TrashScreenKt.selectedSubstring((MutableState) this.source));
                ((MutableState) this.state).setValue(null);
                return Unit.INSTANCE;
            case 1: {
                String substring = TrashScreenKt.selectedSubstring((MutableState) this.source);
                ((MutableState) this.state).setValue(null);
                StringBuilder buffer = new StringBuilder("compose?to=");
                buffer.append(Uri.encode(""));
                buffer.append("&body=");
                // A null selection becomes an encoded empty body rather than the text null, and
                // encoding keeps characters such as & or = from splitting the query.
                buffer.append(Uri.encode(substring == null ? "" : substring));
                ((Function1) this.target).invoke(buffer.toString());
                return Unit.INSTANCE;
            }
            case 2: {
                String substring = TrashScreenKt.selectedSubstring((MutableState) this.source);
                ((MutableState) this.state).setValue(null);
                ((ConversationViewModel) this.target).insertText(substring);
                return Unit.INSTANCE;
            }
            case 3: {
                MessageInfo message = (MessageInfo) this.source;
                ConversationViewModel viewModel = (ConversationViewModel) this.target;
                // When shouldPromptSim is true no resend is made here; a ViewModelAction built
                // from the view model and message is put in the state instead.
                if (viewModel.shouldPromptSim()) {
                    ((MutableState) this.state).setValue(
                            new ViewModelAction(viewModel, message, 2));
                } else {
                    viewModel.resendFailed(message.message.getId());
                }
                return Unit.INSTANCE;
            }
            case 4: {
                MutableState state = (MutableState) this.state;
                // Replaces the filters with a copy carrying the group's first name, or null when
                // names has none, and then clears the source state.
                state.setValue(SearchFilters.copy(
                        (SearchFilters) state.getValue(),
                        null,
                        (String) CollectionsKt.firstOrNull(((BackupGroup) this.target).getNumbers()),
                        null,
                        false,
                        13));
                ((MutableState) this.source).setValue(null);
                return Unit.INSTANCE;
            }
            default:
                TrashScreenKt.openContactMessage((Function1) this.state,
                        (MessagesViewModel2) this.source, (BackupGroup) this.target);
                return Unit.INSTANCE;
        }
    }
}
