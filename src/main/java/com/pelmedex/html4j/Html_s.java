/*
 * HtmlContainer for the "s" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_s<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_s() {
        super("s");
    }
}
