/*
 * Holds what is known about one link; whether it counts as verified is computed from the other
 * fields rather than stored.
 */
package app.filter

/**
 * What is known about a link: its address and host, the official domain it matches,
 * whether it is trusted or has been reported, and the reasons behind the verdict.
 */
data class LinkVerdict(
    val url:      String,
    val host:     String?,
    val official: OfficialDomain?,
    val trusted:  Boolean,
    val reported: Boolean,
    val reasons:  List<UrlFlag>,
) { 
    /**
     * True when an official domain matched or the link is trusted, but a report always wins:
     * official set and reported gives false.
     */
    val isVerified: Boolean get() = (official != null || trusted) && !reported

    /** A reported domain warns in every protection mode. */
    val isBlocked: Boolean get() = reported

    /** Verified, or nothing against it. */
    fun isSafe(): Boolean = isVerified || reasons.isEmpty()
}
