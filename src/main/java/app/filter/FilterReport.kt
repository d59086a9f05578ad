package app.filter

import java.time.LocalDate

// ═════════════════════════════════════════════════════════════════
// مدل‌ها
// ═════════════════════════════════════════════════════════════════

data class FilterReport(val items: List<ReportItem>, val days: List<Pair<LocalDate, Int>>)
