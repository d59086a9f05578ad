package app.filter

/** The group of an official domain. */
enum class DirectoryCategory { JUDICIAL, GOVERNMENT, PAYMENT, BANK }
