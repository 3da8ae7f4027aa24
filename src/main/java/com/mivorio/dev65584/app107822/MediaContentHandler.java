/*
 * Copies the url attribute of a media content element into the entry's media_link. RssItemMapper
 * registers it only when media is enabled.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.DualHandler;
import com.xmlpath.sax.handler.HandlerType;

final class MediaContentHandler extends DualHandler {
    final RssItemMapper parent;

    MediaContentHandler(RssItemMapper parent, HandlerType what_triggers, String path, String... id) {
        super(what_triggers, path, id);
        this.parent = parent;
    }

    @Override
    public final void onAttribute(int id, String content, Object target) {
        RssEntryWriter writer = (RssEntryWriter)target;
        // setValue resolves a relative url against the entry's xml base.
        writer.setValue("media_link", content);
    }

}
