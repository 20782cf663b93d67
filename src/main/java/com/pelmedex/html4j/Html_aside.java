/*
 * HtmlContainer for the "aside" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_aside<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_aside() {
        super("aside");
    }
}
