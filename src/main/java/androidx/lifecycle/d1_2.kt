/*
 * One HTTP request as WebPanelServer parsed it. App code under the name the server uses: d is the
 * method, e the path, f the query parameters, g the headers (names in lower case) and h the body.
 */
package androidx.lifecycle

class d1_2(
    @JvmField val d: String,
    @JvmField val e: String,
    @JvmField val f: Map<String, String>,
    @JvmField val g: Map<String, String>,
    @JvmField val h: String
) {
    /** The value of the header [name], given in lower case; null when it was not sent. */
    fun i(name: String): String? = g[name]
}
