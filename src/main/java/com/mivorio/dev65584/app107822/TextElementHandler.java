/*
 * Forwards an element's character data to the entry writer under a fixed field name chosen when
 * the handler is registered.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.DualHandler;
import com.xmlpath.sax.handler.HandlerType;

final class TextElementHandler extends DualHandler {
    final String field;

    TextElementHandler(HandlerType what_triggers, String path, String[] id, String field) {
        super(what_triggers, path, id);
        this.field = field;
    }

    @Override
    public final void onCharacters(String content, Object target) {
        RssEntryWriter writer = (RssEntryWriter)target;
        // Only leading whitespace is removed. Trailing whitespace and inner line breaks are kept.
        String trimmed_content = content.replaceAll("^\\s+", "");
        writer.setValue(field, trimmed_content);
    }

}
