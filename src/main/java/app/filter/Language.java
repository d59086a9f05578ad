/*
 * Two language choices, FA and EN; ordinals follow declaration order.
 */
package app.filter;

public enum Language {
    FA,
    EN;

    private Language() {}
}
