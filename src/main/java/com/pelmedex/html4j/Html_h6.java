/*
 * HtmlContainer for the "h6" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_h6<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_h6() {
        super("h6");
    }
}
