package app.filter

/** منبع زمان قابل جایگزینی. */
object TimeSource {
    var clock: () -> Long = System::currentTimeMillis
}
