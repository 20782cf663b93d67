/*
 * HtmlContainer for the "b" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_b<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_b() {
        super("b");
    }
}
