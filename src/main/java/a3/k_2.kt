/*
 * R8's lambda group a3.k_2 (not a library class). Its callers build kind 27 alone (RequestAction
 * kinds 4 and 5): the settings with the given language.
 */
package a3

import app.filter.Language
import app.filter.SettingsState

class k_2(val kind: Int, val value: Any?) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = (state as SettingsState).copy(language = value as Language)
}
