package app.input

/** An input event that StateSetter (case 3) hands to the handler a state holds; no caller reads a member of it. */
interface InputEvent
