/*
 * HtmlContainer for the "html" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_html<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_html() {
        super("html");
    }
}
