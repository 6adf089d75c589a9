package app.util2;

import java.io.PrintWriter;

/**
 * Utilities for formatting times
 */
public final class TimeUtils {

    /**
     * Print the time since the base in human readable form
     *
     * @param time is the time in ms
     * @param base is the base time in ms
     * @param pw   is the PrintWriter to be written to
     */
    public static void printDelta(long time, long base, PrintWriter pw) {
        // A time of 0 means unset and prints "--" instead of a delta.
        if (time == 0) {
            pw.print("--");
        } else {
            printFormatted(time - base, pw, 0);
        }
    }

    /**
     * Print the duration in human readable form
     *
     * @param time is the duration in ms
     * @param pw   is the PrintWriter to be written to
     */
    public static void printTime(long time, PrintWriter pw) {
        printFormatted(time, pw, 0);
    }

    /**
     * Print the duration in human readable form
     *
     * @param duration is the duration in ms
     * @param pw       is the PrintWriter to be written to
     * @param minWidth is the minimum column width, padded with spaces
     */
    public static void printFormatted(long duration, PrintWriter pw, int minWidth) {
        // Every call reuses the shared buffer, so formatting and copying it out must happen under
        // the same lock.
        synchronized(lock) {
            int len = formatDuration(duration, minWidth);
            pw.print(new String(buffer, 0, len));
        }
    }

    /**
     * Writes into the static buffer and returns the character count; callers must hold lock and
     * copy the chars out. Example: 3723004 ms with minWidth 0 gives "+1h2m3s4ms".
     */
    public static int formatDuration(long duration, int minWidth) {
        // Grow the buffer so that padding up to minWidth fits.
        if (buffer.length < minWidth) {
            buffer = new char[minWidth];
        }
        char[] text = buffer;
        int pos = 0;
        // Zero prints a bare "0", right-aligned in minWidth, with no sign or unit.
        if (duration == 0) {
            int i = minWidth - 1;
            while (pos < i) {
                text[pos++] = ' ';
            }
            text[pos++] = '0';
            return pos;
        }

        char prefix;
        if (duration > 0) {
            prefix = '+';
        } else {
            prefix = '-';
            duration = -duration;
        }

        int millis = (int) (duration % 1000);
        int seconds = (int) Math.floor(duration / 1000);
        int days = 0, hours = 0, minutes = 0;

        if (seconds > SECONDS_PER_DAY) {
            days = seconds / SECONDS_PER_DAY;
            seconds -= SECONDS_PER_DAY * days;
        }
        if (seconds > SECONDS_PER_HOUR) {
            hours = seconds / SECONDS_PER_HOUR;
            seconds -= (hours * SECONDS_PER_HOUR);
        }
        if (seconds > SECONDS_PER_MINUTE) {
            minutes = seconds / SECONDS_PER_MINUTE;
            seconds -= (minutes * SECONDS_PER_MINUTE);
        }
        // With a width, the printed length is measured first so spaces can pad on the left. The
        // weights here must match the appendUnit calls below.
        if (minWidth != 0) {
            int len = unitLength(days, 1, false, 0);
            len += unitLength(hours, 1, (len > 0), 2);
            len += unitLength(minutes, 1, (len > 0), 2);
            len += unitLength(seconds, 1, (len > 0), 2);

            // Account for millis + 's' is the unit for milliseconds
            len += unitLength(millis, 2, true, (len > 0) ? 3 : 0);

            // account for '+' or '-' lead
            len++;

            // Pad up to the minimum width
            int i = len;
            while (i < minWidth) {
                text[pos++] = ' ';
                i++;
            }
        }
        // prefix plus or minus.
        text[pos++] = prefix;
        int start = pos;

        boolean hasWeight = (minWidth != 0);

        pos = appendUnit(text, days, 'd', pos, false, 0);
        // Once a unit has been printed, later units print even when they are zero, padded to two
        // digits if a width is given.
        pos = appendUnit(text, hours, 'h', pos, pos != start, hasWeight ? 2 : 0);
        pos = appendUnit(text, minutes, 'm', pos, pos != start, hasWeight ? 2 : 0);
        pos = appendUnit(text, seconds, 's', pos, pos != start, hasWeight ? 2 : 0);
        // Milliseconds always print, even when 0. They get three digits only with a width and a
        // larger unit before them. Example: 61500 ms gives "+1m1s500ms".
        pos = appendUnit(text, millis, 'm', pos, true, (hasWeight && pos != start) ? 3 : 0);
        // The 'm' written above plus this 's' form the "ms" suffix.
        text[pos] = 's';
        pos++;
        return pos;
    }

	/**
	 * Return the number of digits to represent value.
	 */
	public static int unitLength(int value, int pos, boolean zeroPad, int weight) {
		// Mirrors the digit rules of appendUnit. Returns the digit count plus pos (the unit's char
		// count), or 0 when nothing would be printed.
		if (value > 99 || (zeroPad && weight >= 3)) {
			return pos + 3;
		} else if (value > 9 || (zeroPad && weight >= 2)) {
			return pos + 2;
		} else if (zeroPad || value > 0) {
			return pos + 1;
		} else {
			return 0;
		}
	}

	/**
	 * Writes value and its unit char, then returns the new position. Nothing is written when value
	 * is 0 and zeroPad is false. With zeroPad, weight 3 turns 5 into "005".
	 */
	public static int appendUnit(char[] buf, int value, char unit, int pos, boolean zeroPad, int weight) {
		if (zeroPad || value > 0) {
			int startPos = pos;
			if ((zeroPad && weight >= 3) || value > 99) {
				int dig = value / 100;
				buf[pos++] = (char) (dig + '0');
				value -= (dig * 100);
			}
			// startPos != pos keeps the tens digit once a hundreds digit is written, so 105 prints
			// as "105", not "15".
			if ((zeroPad && weight >= 2) || value > 9 || startPos != pos) {
				int dig = value / 10;
				buf[pos++] = (char) (dig + '0');
				value -= (dig * 10);
			}
			buf[pos++] = (char) (value + '0');
			buf[pos++] = unit;
		}
		return pos;
	}

	/** Seconds per minute */
	private static final int SECONDS_PER_MINUTE = 60;

	/** Seconds per hour */
	private static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;

	/** Seconds per day */
	private static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;

	/** The buffer to accumulate a formated time value */
	public static char[] buffer = new char[24];

	/** The lock object used to guard the buffer */
	public static final Object lock = new Object();
}
