/*
 * HtmlContainer for the "header" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_header<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_header() {
        super("header");
    }
}
