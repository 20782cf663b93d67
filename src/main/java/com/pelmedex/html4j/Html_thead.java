/*
 * HtmlContainer for the "thead" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_thead<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_thead() {
        super("thead");
    }
}
