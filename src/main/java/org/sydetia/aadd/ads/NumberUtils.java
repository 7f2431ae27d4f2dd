package org.sydetia.aadd.ads;

public class NumberUtils {
    /**
     * Round the number down to its nearest multiple.
     * 18 -> 16 [4]
     * 88 -> 85 [5]
     * 17 -> 16 [2]
     */
    public static int roundDownToMultiple(int number, int nearestMultiple) {
        // Java's remainder takes the sign of the dividend, so negatives round toward zero: -7 with
        // 4 gives -4. A multiple of 0 throws ArithmeticException.
        int remainder = number % nearestMultiple;
        if (remainder == 0) {
            return number;
        }
        return number - remainder;
    }

    /**
     * Ensure number is a multiple of step, capped at max * step.
     */
    public static int clampToStep(int number, int step, int max) {
        // Example: 23 with step 5 and max 3 gives min(15, 20) = 15.
        return Math.min(max * step, roundDownToMultiple(number, step));
    }
}
