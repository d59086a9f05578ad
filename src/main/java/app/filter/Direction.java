/*
 * Message direction: IN for incoming, OUT for outgoing.
 */
package app.filter;

public enum Direction {
    IN,
    OUT;

    Direction() {}
}
