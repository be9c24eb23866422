/*
 * Holds one mutable int in a public field that callers can overwrite.
 */
package app.download.pair;

public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
