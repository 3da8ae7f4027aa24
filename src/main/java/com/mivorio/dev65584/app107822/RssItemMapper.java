/*
 * Supplies RssElementMapper with the element paths of an rss/channel/item feed, and adds a media
 * content url handler when built with media enabled.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.HandlerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RssItemMapper extends RssItemMapping {

    public RssItemMapper(boolean in_included_media) {
        super();
        include_media = in_included_media;
    }

    @Override
    public Map<String, String> getFieldPaths() {
        // Builds a new map on each call. No content or updated path is given, so those fields stay
        // empty unless other handlers set them, and encoded is read from the content module
        // namespace.
        Map<String, String> map = new HashMap<String, String>();
        map.put("title", "/rss/channel/item/title");
        map.put("link", "/rss/channel/item/link");
        map.put("description", "/rss/channel/item/description");
        map.put("pubdate", "/rss/channel/item/pubDate");
        map.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
        map.put("ITEM", "/rss/channel/item");
        return map;
    }

    @Override
    public String getItemPath() {
        return "/rss/channel/item";
    }

    @Override
    public void addItemHandlers(ArrayList in_handlers) {
        // With media on, the url of each item's media content element becomes media_link.
        if(include_media) {
            in_handlers.add(new MediaContentHandler(this, HandlerType.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content", new String[] {
                "url"
            }));
        }
    }

    private boolean include_media;
}
