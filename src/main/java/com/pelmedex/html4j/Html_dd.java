/*
 * HtmlContainer for the "dd" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_dd<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_dd() {
        super("dd");
    }
}
