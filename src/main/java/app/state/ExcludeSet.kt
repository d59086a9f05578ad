package app.state

import app.filter.RuleCondition

/** A rule's conditions rebuilt from their stored (scope, mode, value) triples (SwitchMapper kind 18). */
typealias ExcludeSet = ArrayList<RuleCondition>
