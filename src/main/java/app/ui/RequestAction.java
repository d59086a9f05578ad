/*
 * Applies one fixed state change to a TransformedStateViewModel, picked by kind, by passing a
 * mapper object to transformState.
 */
package app.ui;

import app.filter.Language;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestAction implements Function0 {
    public final TransformedStateViewModel host;
    public final int kind;

    public RequestAction(TransformedStateViewModel host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0, 2 and 3 use ValueMapper with the arguments 0, 1 and 2 respectively.
                host.transformState(new ValueMapper(0));
                break;
            case 1:
                // Kind 1 alone uses SwitchMapper.
                host.transformState(new SwitchMapper(29));
                break;
            case 2:
                host.transformState(new ValueMapper(1));
                break;
            case 3:
                host.transformState(new ValueMapper(2));
                break;
            case 4:
                // Kind 4 pairs 27 with Language.FA. Kind 5, and any other unlisted or negative
                // kind, pairs it with Language.EN.
                host.transformState(new a3.k_2(27, Language.FA));
                break;
            default:
                host.transformState(new a3.k_2(27, Language.EN));
                break;
        }
        return Unit.INSTANCE;
    }
}
