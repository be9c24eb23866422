/*
 * Wraps one mutable int in a public field set by the constructor.
 */
package app.download.pair;

public final class IndexHolder {
    public int value;

    public IndexHolder(int value) {
        this.value = value;
    }
}
