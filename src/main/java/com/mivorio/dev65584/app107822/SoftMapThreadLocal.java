/*
 * Gives each thread a soft reference to its own empty pattern-to-formatter map, for use by
 * DateFormatCache.
 */
package com.mivorio.dev65584.app107822;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

final class SoftMapThreadLocal extends ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> {
    SoftMapThreadLocal() {
    }

    /**
     * Runs on a thread's first get(). The reference is therefore never null, though the map it
     * points to can be cleared later.
     */
    protected final SoftReference<Map<String, SimpleDateFormat>> initialValue() {
        return new SoftReference<Map<String, SimpleDateFormat>>(new HashMap<String, SimpleDateFormat>());
    }
}
