/*
 * Flow that collects its upstream through a FlowTransform wrapped around the downstream collector
 * and the captured session; mode 0 selects transform variant 1, any other mode variant 2.
 */
package app.ui;

public final class FilteredFlow implements o7.h_2 {
    public final ChatSession session;
    public final int mode;
    public final o7.h_2 upstream;

    public FilteredFlow(o7.j0_2 upstream, ChatSession chatSession, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.session = chatSession;
    }

    @Override
    public final Object b(o7.i_2 collector, s6.c_2 continuation) {
        Object result;
        switch (this.mode) {
            case 0: {
                result = this.upstream.b(new FlowTransform(collector, this.session, 1), continuation);
                if (result == t6.a_2.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            }
            default: {
                result = this.upstream.b(new FlowTransform(collector, this.session, 2), continuation);
                // Both branches end the same way: the COROUTINE_SUSPENDED marker is passed back
                // untouched so the caller can suspend, and any completed result is replaced by
                // o6.p_2.a.
                return result == t6.a_2.COROUTINE_SUSPENDED ? result : o6.p_2.a;
            }
        }
        return result == t6.a_2.COROUTINE_SUSPENDED ? result : o6.p_2.a;
    }
}
