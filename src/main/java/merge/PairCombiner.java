/*
 * combine concatenates both strings; a null argument appears as the text null.
 */
package merge;

public class PairCombiner {
    public String combine(String first, String second) {
        return first + second;
    }
}
