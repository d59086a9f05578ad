package app.filter

// ═════════════════════════════════════════════════════════════════
// مدل‌ها
// ═════════════════════════════════════════════════════════════════

data class FilterReport(val items: MutableList<FlaggedSms>, val days: MutableList<ActivityDay>)
