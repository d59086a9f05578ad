package app.filter

/**
 * What analyzeBody found in a message: the score, its risk level, the signals raised, the verdict
 * of each link and the institution keyword that matched.
 */
data class AmountInfo(
    val score: Int,
    val risk: RiskLevel,
    val signals: List<UrlFlag>,
    val verdicts: List<LinkVerdict>,
    val evidence: String?,
) {
    /** The shield screen's names for risk and verdicts. */
    val riskLevel get() = risk
    val links get() = verdicts

    companion object {
        /** A message without links. */
        val EMPTY = AmountInfo(0, RiskLevel.NORMAL, emptyList(), emptyList(), null)
    }
}
