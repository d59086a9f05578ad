package app.model

/** One reason a user can tick when reporting messages; ActionLambda kind 2 keys the chosen ones' values by it. */
class ReportOption
