/*
 * HtmlContainer for the "tr" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_tr<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_tr() {
        super("tr");
    }
}
