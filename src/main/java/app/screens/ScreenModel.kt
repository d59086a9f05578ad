/* The view model ComposableSwitchLambda (kinds 2 and 3) hands on, written from that caller: it calls no member. */
package app.screens

class ScreenModel
