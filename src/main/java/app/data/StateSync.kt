/* Where MultiTaskCoroutine kind 8 pushes a DataSource's value and target on every run after the first. */
package app.data

interface StateSync {
    fun syncValue(value: Any?)
    fun syncTarget(target: Any?)
}
