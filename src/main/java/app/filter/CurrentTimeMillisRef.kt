/*
 * Exposes the system wall clock as a plain () -> Long function value.
 */
package app.filter

/** [System.currentTimeMillis] as a clock function. */
object CurrentTimeMillisRef : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
