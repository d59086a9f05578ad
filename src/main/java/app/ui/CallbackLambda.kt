/*
 * ActionSlot's clicks: hands onAction the route its slot opens, kind 6 the campaign card's new
 * campaign (bulk/new), kind 13 the top bar's search.
 */
package app.ui

class CallbackLambda(val onAction: (Any?) -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() = onAction(if (kind == 6) "bulk/new" else "search")
}
