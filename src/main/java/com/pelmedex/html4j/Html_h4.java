/*
 * HtmlContainer for the "h4" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_h4<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_h4() {
        super("h4");
    }
}
