/*
 * HtmlContainer for the "tbody" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_tbody<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_tbody() {
        super("tbody");
    }
}
