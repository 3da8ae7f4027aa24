/*
 * Reads the url and format attributes of a media content element inside a media group. It keeps
 * the url as media_link only for one format value.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.DualHandler;
import com.xmlpath.sax.handler.HandlerType;

final class MediaFormatHandler extends DualHandler {
    final RssItemMapping parent;
    private String url;
    private String medium;

    MediaFormatHandler(RssItemMapping parent, HandlerType what_triggers, String path, String... id) {
        super(what_triggers, path, id);
        url = "";
        medium = "";
        this.parent = parent;
    }

    @Override
    public final void onAttribute(int id, String content, Object target) {
        RssEntryWriter writer = (RssEntryWriter)target;
        // The url from id 0 is held until id 1 arrives. The format check uses the url last seen,
        // so url must be delivered before the format.
        switch(id) {
        case 0:
            url = content;
            break;
        case 1:
            medium = content;
            // Only the exact value "5" forwards the url. Any other or missing format leaves
            // media_link unchanged.
            if(medium != null && medium.equals("5"))
                writer.setValue("media_link", url);
            break;
        default:
            break;
        }
    }

}
