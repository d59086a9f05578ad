/* The Bazaar auto-update setting for this app, as UpdateResultListener maps it. */
package app.core

enum class AccentPalette { ENABLED, DISABLED, NOT_SUPPORTED, UNKNOWN }
