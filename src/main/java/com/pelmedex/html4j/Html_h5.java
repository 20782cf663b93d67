/*
 * HtmlContainer for the "h5" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_h5<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_h5() {
        super("h5");
    }
}
