/*
 * HtmlContainer for the "u" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_u<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_u() {
        super("u");
    }
}
