/*
 * HtmlContainer for the "samp" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_samp<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_samp() {
        super("samp");
    }
}
