/*
 * HtmlContainer for the "caption" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_caption<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_caption() {
        super("caption");
    }
}
