/*
 * Handles the attributes of an Atom link element. It copies href into the entry writer's link
 * field only when the link's rel and type have accepted values.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.DualHandler;
import com.xmlpath.sax.handler.HandlerType;

final class AtomLinkHandler extends DualHandler {
    final AtomItemMapper parent;
    private String href;
    private String rel;
    private String type;

    /**
     * rel and type start empty. Nothing resets them, so they keep their last value from one link
     * element to the next.
     */
    AtomLinkHandler(AtomItemMapper parent, HandlerType what_triggers, String path, String... id) {
        super(what_triggers, path, id);
        href = "";
        rel = "";
        type = "";
        this.parent = parent;
    }

    @Override
    public final void onAttribute(int id, String content, Object target) {
        RssEntryWriter writer = (RssEntryWriter)target;
        switch(id) {
        case 0:
            rel = content;
            break;
        case 1:
            type = content;
            break;
        case 2:
            href = content;
            // href becomes the link only when type is null or text/html and rel is null, self or
            // alternate. An empty type, which is the starting value, fails this test.
            if((type == null || type.equals("text/html")) && (rel == null || rel.equals("self") || rel.equals("alternate")))
                writer.setValue("link", content);
            break;
        default:
            break;
        }
    }

}
