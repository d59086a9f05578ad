package app.ui

/** The visibility toggle's click (VisibilityToggleIcon mode 0): hands [label] to [callback]. */
class ShareNoteHandler(val callback: (Any?) -> Any?, val label: String, val kind: Int) : () -> Unit {
    override fun invoke() {
        callback(label)
    }
}
