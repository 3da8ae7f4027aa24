/*
 * Base for feed-format mappings. A subclass supplies the field paths and the item path, and the
 * shared methods derive media group paths from the item path to register thumbnail and media
 * handlers.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.HandlerType;

import java.util.ArrayList;
import java.util.Map;

abstract class RssItemMapping {

    public abstract Map<String, String> getFieldPaths();

    public abstract String getItemPath();

    /**
     * Adds nothing by default. Subclasses add their format-specific handlers.
     */
    public void addItemHandlers(ArrayList handlers) {
    }

    /**
     * The media group element sits directly under the item.
     */
    public String getGroupPath() {
        return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
    }

    public void addThumbnailHandlers(ArrayList handlers, boolean withGroup) {
        // A thumbnail directly under the item is always registered.
        handlers.add(new ThumbnailAttrHandler(this, HandlerType.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
            "url"
        }));
        // Group thumbnails are registered only when withGroup is true.
        if(withGroup) {
            handlers.add(new GroupThumbnailHandler(this, HandlerType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
                "url"
            }));
        }
    }

    public void addMediaHandlers(ArrayList handlers) {
        // Registers handlers for the group's thumbnail and for its content url, which is kept for
        // only one format value. Also registers its upload time as updated and its description,
        // which setValue appends to any item description.
        handlers.add(new YoutubeThumbnailHandler(this, HandlerType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
            "url"
        }));

            handlers.add(new MediaFormatHandler(this, HandlerType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]content", new String[] {
                "url", "[http://gdata.youtube.com/schemas/2007]format"
            }));

        RssElementMapper.addTextHandler(handlers, "updated", getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
        RssElementMapper.addTextHandler(handlers, "description", getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
    }
}
