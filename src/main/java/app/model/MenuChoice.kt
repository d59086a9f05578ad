package app.model

import app.filter.ContactInfo
import app.filter.ReferralStatus

/** The chat menu's encrypted-chat entry (ConversationMenuContent's choice entry): none yet, waiting for the other side, or on. */
enum class MenuChoice {
    OFF, WAITING, ON;

    companion object {
        fun of(secure: ContactInfo?) = when (secure?.status) {
            null -> OFF
            ReferralStatus.ACTIVE -> ON
            else -> WAITING
        }
    }
}
