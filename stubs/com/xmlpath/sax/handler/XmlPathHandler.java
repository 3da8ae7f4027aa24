// Stand-in for the xmlpath SAX library, which no registry serves: the runner that matches the
// parser's element paths to the registered handlers, in the order they were registered.
package com.xmlpath.sax.handler;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;
import java.util.List;

public final class XmlPathHandler extends DefaultHandler {
    private final List<? extends DualHandler> handlers;
    private final Object target;
    private final ArrayDeque<String> paths = new ArrayDeque<>();
    private final ArrayDeque<StringBuilder> texts = new ArrayDeque<>();

    /** The parser must be namespace aware. */
    public XmlPathHandler(List<? extends DualHandler> handlers, Object target) {
        this.handlers = handlers;
        this.target = target;
    }

    private static String name(String uri, String localName) {
        return uri == null || uri.isEmpty() ? localName : "[" + uri + "]" + localName;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String path = (paths.isEmpty() ? "" : paths.peek()) + "/" + name(uri, localName);
        paths.push(path);
        texts.push(new StringBuilder());
        for (DualHandler handler : handlers) {
            if (!handler.path.equals(path)) {
                continue;
            }
            if (handler.type == HandlerType.TAG) {
                handler.onTag(true, target);
            } else if (handler.type == HandlerType.ATTRIBUTE) {
                for (int i = 0; i < handler.ids.length; i++) {
                    String id = handler.ids[i];
                    int end = id.startsWith("[") ? id.indexOf(']') : -1;
                    String value = end < 0 ? attributes.getValue("", id)
                            : attributes.getValue(id.substring(1, end), id.substring(end + 1));
                    handler.onAttribute(i, value, target);
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (!texts.isEmpty()) {
            texts.peek().append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String path = paths.pop();
        String text = texts.pop().toString();
        for (DualHandler handler : handlers) {
            if (handler.type == HandlerType.CHARACTER && handler.path.equals(path)) {
                handler.onCharacters(text, target);
            }
        }
        for (DualHandler handler : handlers) {
            if (handler.type == HandlerType.TAG && handler.path.equals(path)) {
                handler.onTag(false, target);
            }
        }
    }
}
