/*
 * HtmlContainer for the "q" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_q<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_q() {
        super("q");
    }
}
