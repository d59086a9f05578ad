/*
 * Independent signals that can be raised about a link or message, covering domain form, transport,
 * wording and prior reports.
 */
package app.filter;

public enum UrlFlag {
    INSTITUTIONAL_FROM_PERSONAL,
    TOPIC_UNOFFICIAL_LINK,
    APK,
    PUNYCODE,
    IP_ADDRESS,
    LOOKALIKE,
    SHORT_LINK,
    CHEAP_TLD,
    NO_HTTPS,
    URGENCY,
    ASKS_SECRET,
    REPORTED;

    UrlFlag() {}
}
