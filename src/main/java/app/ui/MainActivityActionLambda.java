/*
 * A zero-argument callback that updates a ChatRepository and then calls requestSmsRole on the
 * captured activity. Kind 0 clears the repository's defaultSmsChange, and any other kind sets its
 * showRolePrompt to false.
 */
package app.ui;

import ir.rentalix.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityActionLambda implements Function0 {
    public final ChatRepository presenter;
    public final Tag activity;
    public final int kind;

    public MainActivityActionLambda(ChatRepository presenter, Tag activity, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // The activity field is typed Tag but is cast to MainActivity in both branches, so
                // it must actually be a MainActivity.
                presenter.defaultSmsChange.setValue(null);
                ((MainActivity) this.activity).requestSmsRole();
                break;
            default:
                presenter.showRolePrompt.setValue(false);
                ((MainActivity) this.activity).requestSmsRole();
                break;
        }
        return Unit.INSTANCE;
    }
}
