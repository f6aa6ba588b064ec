/*
 * Picks one of three word forms for a count from its last digits.
 */
package io.zaldara.carrotquestchat.core.utils;

public class StringUtils {

    /**
     * titles needs at least three entries: [0] for a last digit of 1, [1] for 2 to 4, and [2] for
     * anything else or 11 to 19 after mod 100. For example, 121 gives titles[0], 112 gives
     * titles[2] and 3.7 gives titles[1].
     */
    public static String getNumEnding(double number, String[] titles) {
        String numEnding;
        number = number % 100;
        if (number >= 11 && number <= 19) {
            numEnding = titles[2];
        } else {
            int lastDigit = (int) (Math.floor(number) % 10);
            if (lastDigit == 1) {
                numEnding = titles[0];
            } else if (lastDigit == 2 || lastDigit == 3 || lastDigit == 4) {
                numEnding = titles[1];
            } else {
                numEnding = titles[2];
            }
        }
        return numEnding;
    }

}
