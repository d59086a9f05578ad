package app.state

/** One of two values: [second] when [useSecond] is set, else [first] (StateSetter case 0). */
class SelectableValue(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val useSecond: Boolean)
