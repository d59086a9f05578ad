/*
 * Carries received and sent totals for one period, with per-bucket breakdown.
 */
package app.filter

data class SmsStats(
  val period: StatsPeriod,
  val from: Long,
  val until: Long,
  val received: Int,
  val sentMessages: Int,
  val sentParts: Int,
  val partsBySim: Map<Int, Int>,
  val buckets: List<StatsBucket>
)
