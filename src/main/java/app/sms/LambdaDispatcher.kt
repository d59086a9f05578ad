/* Maps a message's sub_id to its SIM slot for the provider read (MultiTaskCoroutine kind 6): -1 for a SIM not in the phone. */
package app.sms

class LambdaDispatcher(private val slots: Map<Int, Int>) : (Int) -> Int {
    override fun invoke(subId: Int): Int = slots[subId] ?: -1
}
