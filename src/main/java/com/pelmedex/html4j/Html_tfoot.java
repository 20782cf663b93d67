/*
 * HtmlContainer for the "tfoot" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_tfoot<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_tfoot() {
        super("tfoot");
    }
}
