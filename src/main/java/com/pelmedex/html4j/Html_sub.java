/*
 * HtmlContainer for the "sub" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_sub<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_sub() {
        super("sub");
    }
}
