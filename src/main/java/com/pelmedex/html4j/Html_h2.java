/*
 * HtmlContainer for the "h2" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_h2<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_h2() {
        super("h2");
    }
}
