/*
 * HtmlContainer for the "title" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_title<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_title() {
        super("title");
    }
}
