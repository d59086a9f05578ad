package app.ui

import java.time.LocalDate

/** UI model for one month page. */
data class MonthView(
    val first: LocalDate,
    val length: Int,
    val title: String,
    val dayLabel: (Int) -> String,
)
