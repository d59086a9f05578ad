/*
 * A notice about the web panel that NavigationScreen shows in WebPanelDialog while it is set: its
 * title and text, and the label of its button (openPanel: the Premium screen).
 */
package app.model

class WebPanel(val title: String, val message: String, val action: String)
