package com.rennonia.library.widget.countdownTimer;

final class TimeFormatter {

    /**
     * Add the 0 prefix to numbers less than 10, 20 -> 20, 8 -> 08.
     * Warning, this method doesn't guarantee a two-digit result: values over 99 keep all their digits.
     *
     * @param sec the value to format.
     * @return the padded value.
     */
    public static String padTwoDigits(final int sec) {
        return sec < 10 ? "0" + sec : String.valueOf(sec);
    }

    /**
     * Add the 0 prefix to numbers less than 10, 20 -> 20, 8 -> 08.
     * Values over 99 are divided by 10, 123 -> 12.
     *
     * @param sec the value to format.
     * @return the formatted value.
     */
    public static String formatClamped(final int sec) {
        // Integer division drops the last digit: 100 -> 10, 999 -> 99, 1000 -> 100, so four-digit
        // input still gives three digits.
        return sec > 99 ? String.valueOf(sec / 10) : sec <= 9 ? "0" + sec : String.valueOf(sec);
    }

}
