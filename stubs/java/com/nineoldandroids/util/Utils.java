// Replacement for a time-format helper the reader imports from com.nineoldandroids.util (that package
// of nineoldandroids 2.4.0 has no Utils): formats a video position for the player's time labels.
package com.nineoldandroids.util;

import java.util.Locale;

public class Utils {
    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
