package app.model

/** A screen state that StateSetter (case 15) stores; no caller reads a member of it. */
interface IState
