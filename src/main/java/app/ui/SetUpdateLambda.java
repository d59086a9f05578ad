/*
 * A zero-argument callback that runs one action on a conversation's threadId through
 * MessagesViewModel2, chosen by kind. The actions are: launch a ConversationJob, archive, delete,
 * or launch a MessageSelectionJob; any other kind deletes, as kind 2 does.
 */
package app.ui;

import androidx.lifecycle.ViewModelKt;
import app.filter.Conversation;
import kotlin.collections.SetsKt;
import java.util.Set;
import jobs.ConversationJob;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SetUpdateLambda implements Function0 {
    public final MessagesViewModel2 viewModel;
    public final Conversation id;
    public final int kind;

    public SetUpdateLambda(MessagesViewModel2 viewModel, Conversation id, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                final MessagesViewModel2 viewModel = this.viewModel;
                // Only threadId is read from the Conversation, and it is read when invoke runs.
                final long id = this.id.getThreadId();
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(viewModel),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new ConversationJob(viewModel, id, null, 3)
                );
                break;
            case 1:
                // archiveMessages and deleteMessages take a set, so the single thread id is first
                // turned into a Set through setOf.
                final Set ids = SetsKt.setOf(this.id.getThreadId());
                this.viewModel.archiveMessages(ids);
                break;
            case 2:
                final Set ids2 = SetsKt.setOf(this.id.getThreadId());
                this.viewModel.deleteMessages(ids2);
                break;
            case 3:
                final Set ids3 = SetsKt.setOf(this.id.getThreadId());
                // The two launch cases return without waiting for their job, whereas the archive
                // and delete cases call the view model methods directly.
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(this.viewModel),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new MessageSelectionJob(this.viewModel, ids3, null, 0)
                );
                break;
            default: {
                final Set ids5 = SetsKt.setOf(this.id.getThreadId());
                this.viewModel.deleteMessages(ids5);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
