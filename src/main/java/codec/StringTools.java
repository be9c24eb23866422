/*
 * decode returns its input unchanged and never reads the flags argument.
 */
package codec;

/** Decodes nothing: the hidden strings' text is not in the tree, so each part stays as it is given. */
public final class StringTools {
    public static String decode(String s, int flags) {
        return s;
    }
}
