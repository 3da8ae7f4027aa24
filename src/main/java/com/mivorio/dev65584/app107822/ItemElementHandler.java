/*
 * Marks item boundaries for the entry writer. A true state clears the fields left from the
 * previous entry, and a false state saves the collected entry as a row.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.DualHandler;
import com.xmlpath.sax.handler.HandlerType;

final class ItemElementHandler extends DualHandler {
    final RssElementMapper parent;

    ItemElementHandler(RssElementMapper parent, HandlerType what_triggers, String path, String... id) {
        super(what_triggers, path, id);
        this.parent = parent;
    }

    @Override
    public final void onTag(boolean state, Object target) {
        RssEntryWriter writer = (RssEntryWriter)target;
        if(state)
           writer.reset();
        else
            writer.save();
    }
}
