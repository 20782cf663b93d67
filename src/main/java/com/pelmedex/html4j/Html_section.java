/*
 * HtmlContainer for the "section" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_section<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_section() {
        super("section");
    }
}
