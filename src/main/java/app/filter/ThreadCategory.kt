package app.filter

/** The folder an SMS thread is sorted into. */
enum class ThreadCategory { OTP, BANK, OPERATOR, PROMO, PERSONAL, SERVICE, CONTACTS, UNKNOWN, BILLS, BULK }
