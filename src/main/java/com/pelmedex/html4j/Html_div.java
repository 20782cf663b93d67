/*
 * HtmlContainer for the "div" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_div<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_div() {
        super("div");
    }
}
