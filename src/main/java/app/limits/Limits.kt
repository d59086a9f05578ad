package app.limits

import app.filter.UserSettings

/** The search results panel's free-version limit (SearchResultsContent): restricted without Pro. */
fun isRestricted(settings: UserSettings) = !settings.isPro
