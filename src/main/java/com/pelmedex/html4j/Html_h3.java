/*
 * HtmlContainer for the "h3" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_h3<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_h3() {
        super("h3");
    }
}
