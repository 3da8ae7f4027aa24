/*
 * Stores the url attribute of a thumbnail directly under the item as the entry's thumb. Whichever
 * thumbnail handler fires last for an entry decides the value.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.DualHandler;
import com.xmlpath.sax.handler.HandlerType;

final class ThumbnailAttrHandler extends DualHandler {
    final RssItemMapping parent;

    ThumbnailAttrHandler(RssItemMapping parent, HandlerType what_triggers, String path, String... id) {
        super(what_triggers, path, id);
        this.parent = parent;
    }

    @Override
    public final void onAttribute(int id, String content, Object target) {
        RssEntryWriter writer = (RssEntryWriter)target;
        writer.setValue("thumb", content);
    }

}
