/* The provider ComposableSwitchLambda (kind 1) hands DetailPanel, written from that caller: it calls no member. */
package app.settings

class SectionState
