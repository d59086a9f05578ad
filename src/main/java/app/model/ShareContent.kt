package app.model

/** What ShareAction copies: its lines, joined one a line. */
class ShareContent(@JvmField val lines: List<String>)
