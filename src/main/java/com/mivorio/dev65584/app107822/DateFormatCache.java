/*
 * Returns a SimpleDateFormat for a pattern from a per-thread, softly held map. Each thread reuses
 * its own formatters, and memory pressure may drop them. SoftMapThreadLocal supplies each thread's
 * starting map.
 */
package com.mivorio.dev65584.app107822;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {
    private static final ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> formatCache = new SoftMapThreadLocal();

    public static SimpleDateFormat getFormat(String format, boolean useDefaultLocale) {
        // The soft reference may have been cleared, which gives null. A new map is then created
        // and stored for this thread.
        Map<String, SimpleDateFormat> result = formatCache.get().get();
        if (result == null) {
            result = new HashMap<String, SimpleDateFormat>();
            formatCache.set(new SoftReference<Map<String, SimpleDateFormat>>(result));
        }

        // The key is the pattern alone. After getFormat("MMM", true), a later getFormat("MMM",
        // false) on the same thread returns the default-locale formatter.
        SimpleDateFormat formatter = result.get(format);
        if (formatter == null) {
            if (useDefaultLocale) {
                formatter = new SimpleDateFormat(format, Locale.getDefault());
            } else {
                formatter = new SimpleDateFormat(format, Locale.US);
            }

            // Every formatter created here uses UTC, whatever the locale choice.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            result.put(format, formatter);
        }

        return formatter;
    }
}
