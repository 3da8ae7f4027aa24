package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.DualHandler;
import com.xmlpath.sax.handler.HandlerType;

final class TextElementHandler extends DualHandler {
    final String value;

    TextElementHandler(HandlerType what_triggers, String path, String[] id, String value) {
        super(what_triggers, path, id);
        this.value = value;
    }

    @Override
    public final void onCharacters(String content, Object target) {
        RssEntryWriter writer = (RssEntryWriter)target;
        // Only leading whitespace is removed; trailing whitespace is kept.
        String trimmed_content = content.replaceAll("^\\s+", "");
        writer.setValue(value, trimmed_content);
    }

}
