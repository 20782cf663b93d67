/*
 * HtmlContainer for the "summary" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_summary<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_summary() {
        super("summary");
    }
}
