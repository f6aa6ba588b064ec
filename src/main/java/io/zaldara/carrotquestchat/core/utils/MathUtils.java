/*
 * Formats a byte count as text; for example 1536 with si false gives exp 1 and "1.5 KiB", while
 * values below the unit print as "N B".
 */
package io.zaldara.carrotquestchat.core.utils;

public class MathUtils {

    public static String getConvertedSize(int size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) return size + " B";
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }
}
