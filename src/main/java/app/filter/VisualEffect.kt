package app.filter

/** A chat's rules card (ChatRuleCardContent): pasting blocked (isEnabled) and auto-delete on. */
data class VisualEffect(val isEnabled: Boolean = false, val autoDelete: Boolean = false)
