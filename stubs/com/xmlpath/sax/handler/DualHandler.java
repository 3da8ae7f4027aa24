// Stand-in for the xmlpath SAX library, which no registry serves: a handler bound to one element
// path, fired by XmlPathHandler. Paths are "/" and each open element's "local" or "[namespace]local";
// ids name attributes the same way.
package com.xmlpath.sax.handler;

public class DualHandler {
    final HandlerType type;
    final String path;
    final String[] ids;

    public DualHandler(HandlerType type, String path, String... id) {
        this.type = type;
        this.path = path;
        this.ids = id;
    }

    /** TAG: true at the element's start, false at its end. */
    public void onTag(boolean state, Object target) {
    }

    /** CHARACTER: the element's text, at its end. */
    public void onCharacters(String content, Object target) {
    }

    /** ATTRIBUTE: each id's value in order at the element's start, null when absent. */
    public void onAttribute(int id, String content, Object target) {
    }
}
