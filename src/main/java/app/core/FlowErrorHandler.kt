/*
 * Reports a failed purchase, or a purchase flow that failed to begin, as an error code; the
 * throwable itself is ignored.
 */
package app.core

import app.action.ActionCallback

class FlowErrorHandler(
    val callback: ActionCallback, 
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        callback(if (kind == 0) ValueArg(ErrorCode.PAYMENT_FAILED) else ValueArg(ErrorCode.FLOW_FAILED))
        return Unit
    }
}
