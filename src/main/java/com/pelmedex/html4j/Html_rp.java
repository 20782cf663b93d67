/*
 * HtmlContainer for the "rp" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_rp<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_rp() {
        super("rp");
    }
}
