/* A setting row's switchable entry (SettingsRowContent4's trailing switch shows isEnabled). */
package app.filter

data class SliderSettings(val isEnabled: Boolean)
