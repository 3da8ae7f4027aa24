/*
 * Builds the list of SAX path handlers that fill an RssEntryWriter for one feed format. Text
 * handlers are added for each field the mapping gives a path for, and an item tag handler marks
 * entry boundaries. The mapping then adds its own item handlers and its media or thumbnail
 * handlers.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.HandlerType;

import java.util.ArrayList;
import java.util.Map;

public final class RssElementMapper {

    public void addMappings(ArrayList in_handlers, RssItemMapping in_item_mapping, boolean in_included_thumb, boolean in_included_media) {
        Map<String, String> paths = in_item_mapping.getFieldPaths();
        // Fields missing from the mapping get no handler, so the writer keeps their reset value.
        String path = paths.get("title");
        if(path != null) {
            addTextHandler(in_handlers, "title", path);
        }
        path = paths.get("link");
        if(path != null) {
            addTextHandler(in_handlers, "link", path);
        }
        path = paths.get("description");
        if(path != null) {
            addTextHandler(in_handlers, "description", path);
        }
        path = paths.get("content");
        if(path != null) {
            addTextHandler(in_handlers, "content", path);
        }
        path = paths.get("pubdate");
        if(path != null) {
            addTextHandler(in_handlers, "pubdate", path);
        }
        path = paths.get("updated");
        if(path != null) {
            addTextHandler(in_handlers, "updated", path);
        }
        path = paths.get("encoded");
        if(path != null) {
            addTextHandler(in_handlers, "encoded", path);
        }
        path = paths.get("ITEM");
        if(path != null) {
            in_handlers.add(new ItemElementHandler(this, HandlerType.TAG, path, new String[0]));
        }
        in_item_mapping.addItemHandlers(in_handlers);
        // Media handlers take precedence. Thumbnail handlers are added only when media is off and
        // thumbnails are wanted, and in that branch withGroup is always true.
        if(in_included_media) {
            in_item_mapping.addMediaHandlers(in_handlers);
        } else if(in_included_thumb) {
            in_item_mapping.addThumbnailHandlers(in_handlers, !in_included_media);
        }
    }

    /**
     * Registers a character handler that passes the element's text to the writer under the given
     * field. The field must be one of the literals that setValue compares by reference.
     */
    public static void addTextHandler(ArrayList in_handlers, String in_field, String in_path) {
        in_handlers.add(new TextElementHandler(HandlerType.CHARACTER, in_path, new String[0], in_field));
    }

}
