/*
 * Mutable pair of key and value strings with a flag that starts false.
 */
package video.download;

public class NamedValue {
    public String key;
    public String value;
    public boolean flagged = false;

    public NamedValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
