/*
 * HtmlContainer for the "small" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_small<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_small() {
        super("small");
    }
}
