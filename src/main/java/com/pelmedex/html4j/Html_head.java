/*
 * HtmlContainer for the "head" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_head<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_head() {
        super("head");
    }
}
