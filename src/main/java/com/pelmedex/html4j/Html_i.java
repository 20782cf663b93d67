/*
 * HtmlContainer for the "i" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_i<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_i() {
        super("i");
    }
}
