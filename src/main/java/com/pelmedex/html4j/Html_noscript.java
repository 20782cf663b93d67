/*
 * HtmlContainer for the "noscript" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_noscript<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_noscript() {
        super("noscript");
    }
}
