/*
 * Four fixed choices, declared in the order ATTACH, QUICK, SAVED, STICKER, which ordinal()
 * follows.
 */
package app.ui;

public enum PickSource {
    ATTACH,
    QUICK,
    SAVED,
    STICKER;
}
