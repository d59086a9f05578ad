/* Outcome of UpdateChecker.runUpdateCheck. */
package app.core

enum class UpdateStatus { AVAILABLE, UP_TO_DATE, NO_BAZAAR, OLD_BAZAAR, FAILED }
