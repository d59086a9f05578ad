/* Why a billing step failed, as the billing callbacks and the purchase screen report it. */
package app.core

enum class ErrorCode { NOT_CONFIGURED, BAZAAR_UNAVAILABLE, PAYMENT_FAILED, FLOW_FAILED, QUERY_FAILED }
