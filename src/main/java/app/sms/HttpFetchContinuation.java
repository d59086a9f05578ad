/*
 * Suspension state for the static HttpActionHandler.execute, keeping an HttpURLConnection across
 * resumes. A failure from the call, checked or not, passes through to its caller.
 */
package app.sms;

import java.net.HttpURLConnection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.HttpActionHandler;

public final class HttpFetchContinuation extends ContinuationImpl {

    public final HttpActionHandler owner;

    public int label;
    public Object result;
    public HttpURLConnection connection;

    public HttpFetchContinuation(HttpActionHandler httpActionHandler, ContinuationImpl continuation) {
        super(continuation);
        this.owner = httpActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // execute is static, so the owner is passed in explicitly along with this continuation.
        return HttpActionHandler.execute(owner, null, null, this);
    }
}
