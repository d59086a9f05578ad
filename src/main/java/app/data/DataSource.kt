/* The value and target that MultiTaskCoroutine kind 8 hands to a StateSync. */
package app.data

interface DataSource {
    fun value(): Any?
    fun target(): Any?
}
