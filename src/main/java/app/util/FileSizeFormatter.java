/*
 * Turns a byte count into text scaled by powers of 1024. The size band picks a divisor of 1, 1024,
 * 1024² or 1024³, and a DecimalFormat formats the quotient.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.StringHelper;

public final class FileSizeFormatter {
    public static final String LABEL_ZERO = StringHelper.combine("", "");
    public static final String LABEL_BYTES = StringHelper.combine("", "");
    public static final String LABEL_KB_MB = StringHelper.combine("", "");
    public static final String LABEL_LARGE = StringHelper.combine("", "");
    public static final FileSizeFormatter INSTANCE = new FileSizeFormatter();

    public String formatSize(long size) {
        if (size == 0) {
            return StringHelper.combine("", "");
        }

        // Built per call, as DecimalFormat is not thread-safe.
        NumberFormat df = new DecimalFormat(StringHelper.combine("", ""));
        String text;
        if (size < 1024) {
            text = df.format((double) size) + "";
        } else if (size < 1024 * 1024) {
            text = df.format((double) size / 1024) + "";
        } else if (size < 1024 * 1024 * 1024) {
            text = df.format((double) size / (1024 * 1024)) + "";
        } else {
            text = df.format((double) size / (1024 * 1024 * 1024)) + "";
        }
        return text;
    }
}
