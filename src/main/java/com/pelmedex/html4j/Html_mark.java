/*
 * HtmlContainer for the "mark" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_mark<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_mark() {
        super("mark");
    }
}
