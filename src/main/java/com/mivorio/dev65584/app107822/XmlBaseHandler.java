package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.DualHandler;
import com.xmlpath.sax.handler.HandlerType;

/**
 * Handles the entry-level base attribute (id 0). A null value is ignored.
 */
final class XmlBaseHandler extends DualHandler {
    final AtomItemMapper parent;

    XmlBaseHandler(AtomItemMapper parent, HandlerType what_triggers, String path, String... id) {
        super(what_triggers, path, id);
        this.parent = parent;
    }

    @Override
    public final void onAttribute(int id, String content, Object target) {
        RssEntryWriter writer = (RssEntryWriter)target;
        switch(id) {
        case 0:
            if(content != null) {
                // The writer joins a relative base to the feed base or to an earlier entry base.
                writer.setValue("xmlbase", content);
                break;
            }
        }
    }

}
