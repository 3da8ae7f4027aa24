// Stand-in for the xmlpath SAX library, which no registry serves: what fires a DualHandler.
package com.xmlpath.sax.handler;

public enum HandlerType {
    TAG, CHARACTER, ATTRIBUTE
}
