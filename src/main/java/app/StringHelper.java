/*
 * Decodes both arguments with StringTools.decode at 0, then joins the two results through one
 * shared static PairCombiner.
 */
package app;

import codec.StringTools;

import merge.PairCombiner;

public abstract class StringHelper {
    public static final PairCombiner engine = new PairCombiner();


    /**
     * 分别转换两个参数后合并为一个字符串
     */
    public static String combine(String s1, String s2) {
        return engine.combine(StringTools.decode(s1, 0), StringTools.decode(s2, 0));
    }

}
