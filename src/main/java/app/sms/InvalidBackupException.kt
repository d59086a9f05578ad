package app.sms

/** A backup whose AES-GCM tag check failed: a wrong password or altered bytes. */
class InvalidBackupException : Exception()
