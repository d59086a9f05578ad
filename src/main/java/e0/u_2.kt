/*
 * R8's lambda group e0.u_2 (not a library class). Its one caller (BooleanAction's number kinds)
 * builds kind 5: the settings keeping the given number of backups (0 keeps all).
 */
package e0

import app.filter.SettingsState

class u_2(val value: Int, val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = (state as SettingsState).copy(backupLimit = value)
}
