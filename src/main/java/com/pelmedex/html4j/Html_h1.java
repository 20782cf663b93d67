/*
 * HtmlContainer for the "h1" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_h1<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_h1() {
        super("h1");
    }
}
