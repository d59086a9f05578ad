package app.model

/** A list row that can be selected by its [key] (ActionLambda kind 5 selects it alone). */
class SelectableItem(val key: Any?)
