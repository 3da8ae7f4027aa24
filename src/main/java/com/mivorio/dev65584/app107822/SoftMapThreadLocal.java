package com.mivorio.dev65584.app107822;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {
    SoftMapThreadLocal() {
    }

    /**
     * Each thread starts with a softly held empty map.
     */
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
