/*
 * HtmlContainer for the "kbd" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_kbd<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_kbd() {
        super("kbd");
    }
}
