/*
 * HtmlContainer for the "ul" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_ul<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_ul() {
        super("ul");
    }
}
