/*
 * HtmlContainer for the "bdi" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_bdi<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_bdi() {
        super("bdi");
    }
}
