/*
 * HtmlContainer for the "cite" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_cite<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_cite() {
        super("cite");
    }
}
