/*
 * Replaces the shown text with OpsHelper.highlight using both colors, and pairs the result with
 * b3.q_2.a in the returned g0_2.
 */
package app.ui

class TextDirectionTransformation(
    val defaultColor: Long,
    val stayColor: Long,
) : b3.j0_2 {
    override fun a(text: w2.g_2): b3.g0_2 {
        val value = text.e
        val result = OpsHelper.highlight(this.defaultColor, stayColor, value)
        val identity = b3.q_2.a
        return b3.g0_2(result, identity)
    }
}
