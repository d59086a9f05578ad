package app.filter

/** The category of a built-in filter rule, as MessageClassifier.classify finds it. */
enum class RuleCategory { OTP, BANK, OPERATOR, PROMO }
