/*
 * Normalizes dates into text that sorts in time order. parseDate removes fractional seconds, then
 * tries each pattern in order through DateFormatCache. The first pattern that parses is
 * reformatted with FORMAT. Text that fits none becomes the epoch text, which sorts before every
 * real date.
 */
package com.mivorio.dev65584.app107822;

import java.text.ParseException;
import java.util.Date;

/**
 * Turns feed and Twitter dates into one UTC text that sorts as time, since pubdate is sorted as
 * TEXT.
 */
final class DateHelper {
    static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    // RFC 822 (RSS, zone as GMT or +0200), RFC 3339 (Atom, fractions removed first), Twitter.
    private static final String[] PATTERNS = {
        "EEE, dd MMM yyyy HH:mm:ss z", "yyyy-MM-dd'T'HH:mm:ssXXX", "EEE MMM dd HH:mm:ss Z yyyy"
    };

    static String getDefaultDate() {
        return "1970-01-01 00:00:00";
    }

    static String format(Date date) {
        return DateFormatCache.getFormat(FORMAT, false).format(date);
    }

    /**
     * Text that no pattern reads gives getDefaultDate().
     */
    static String parseDate(String text) {
        // A seconds field followed by a dot and digits loses the dot and digits, and the zone
        // after it is kept. Only the first such fraction is removed.
        String date = text.trim().replaceFirst("(T\\d\\d:\\d\\d:\\d\\d)\\.\\d+", "$1");
        for (String pattern : PATTERNS) {
            try {
                return format(DateFormatCache.getFormat(pattern, false).parse(date));
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return getDefaultDate();
    }
}
