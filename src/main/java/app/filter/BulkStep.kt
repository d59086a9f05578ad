package app.filter

/** One step of a bulk send: send an item or wait. */
interface BulkStep
