/*
 * The shield card's tap (AppSurfaceContent3): kind 2 turns the shield to the opposite of [value],
 * the switch's current state.
 */
package app.core

import app.ui.ContactsState

class ContactsStateAction(val kind: Int, val state: ContactsState, val value: Boolean) : () -> Unit {
    override fun invoke() {
        state.setShield(!value)
    }
}
