/*
 * Tells the path-based parser where Atom entry fields sit in a namespaced document. Every field
 * path is built on getItemPath. addItemHandlers adds attribute handlers for entry links and for
 * xml:base at entry and feed level.
 */
package com.mivorio.dev65584.app107822;

import com.xmlpath.sax.handler.HandlerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Paths for Atom entries. Field names map to element paths written as "[namespace]local".
 */
public final class AtomItemMapper extends RssItemMapping {
    private static final String ATOM = "[http://www.w3.org/2005/Atom]";
    private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

    public AtomItemMapper(boolean in_included_media) {
        super();
    }

    @Override
    public Map<String, String> getFieldPaths() {
        // Atom summary is stored under description and published under pubdate, so the columns the
        // reader shows are filled for Atom entries too. The ITEM key maps to the entry path
        // itself.
        Map<String, String> map = new HashMap<String, String>();
        map.put("title", getItemPath() + "/" + ATOM + "title");
        map.put("description", getItemPath() + "/" + ATOM + "summary");
        map.put("content", getItemPath() + "/" + ATOM + "content");
        map.put("pubdate", getItemPath() + "/" + ATOM + "published");
        map.put("updated", getItemPath() + "/" + ATOM + "updated");
        map.put("ITEM", getItemPath());
        return map;
    }

    @Override
    public String getItemPath() {
        // Each step is the Atom namespace in brackets followed by the local name, so only entry
        // elements that are direct children of a root feed element match.
        return "/" + ATOM + "feed/" + ATOM + "entry";
    }

    @Override
    public void addItemHandlers(ArrayList in_handlers) {
        in_handlers.add(new AtomLinkHandler(this, HandlerType.ATTRIBUTE, getItemPath() + "/" + ATOM + "link", "rel", "type", "href"));
        in_handlers.add(new XmlBaseHandler(this, HandlerType.ATTRIBUTE, getItemPath(), XML_BASE));
        in_handlers.add(new FeedXmlBaseHandler(this, HandlerType.ATTRIBUTE, "/" + ATOM + "feed", XML_BASE));
    }
}
