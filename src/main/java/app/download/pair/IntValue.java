/*
 * Holds one mutable int, readable through the public field or getValue.
 */
package app.download.pair;

public final class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
