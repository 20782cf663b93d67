/*
 * HtmlContainer for the "span" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_span<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_span() {
        super("span");
    }
}
