/*
 * The saved-item editor's route as the saved list's edit click (DelegateLambda) builds it; mask is
 * the defaults mask of the compiled call (bit 2: no address).
 */
package app.ui

object EditRoutes {
    @JvmStatic
    fun buildSavedEditUri(mask: Int, id: Long, address: String?): String = ChatLinks.savedEditRoute(id, address)
}
