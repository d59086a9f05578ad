/*
 * Two kinds of token that can be detected: PHONE or URL.
 */
package app.filter;

public enum TokenType {
    PHONE,
    URL;

    TokenType() {}
}
