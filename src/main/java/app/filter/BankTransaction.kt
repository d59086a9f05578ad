package app.filter

/** A single banking operation recognised from the body of a bank message. */
data class BankTransaction(
    /** `true` = deposit, `false` = withdrawal. */
    val deposit: Boolean,
    /** Transaction amount. */
    val amount: Long,
    /** Balance as reported by the bank. */
    val balance: Long?,
    /** Card used in the transaction. */
    val card: String?,
    /** Date and time of the transaction. */
    val time: String?,
    val reference: String?,
    val merchant: String?,
)
