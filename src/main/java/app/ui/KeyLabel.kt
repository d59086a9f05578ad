package app.ui

import app.filter.Language

/**
 * The line a key-exchange SMS shows in place of its body: an invitation (KEY1:I), an accept
 * (KEY1:A) or an end (KEY1:O) of an encrypted chat. Null for any other text.
 */
fun keyLabel(strings: ChatEventHandler, text: String, outgoing: Boolean): String? {
    val fa = strings.language == Language.FA
    return when {
        "KEY1:I" in text -> if (outgoing) {
            if (fa) "دعوت به گفتگوی رمزنگاری‌شده فرستاده شد" else "Encrypted chat invitation sent"
        } else {
            if (fa) "دعوت به گفتگوی رمزنگاری‌شده" else "Encrypted chat invitation"
        }
        "KEY1:A" in text -> if (fa) "گفتگوی رمزنگاری‌شده روشن شد" else "Encrypted chat on"
        "KEY1:O" in text -> if (fa) "گفتگوی رمزنگاری‌شده خاموش شد" else "Encrypted chat off"
        else -> null
    }
}
