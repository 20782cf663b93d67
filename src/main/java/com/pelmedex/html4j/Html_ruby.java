/*
 * HtmlContainer for the "ruby" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_ruby<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_ruby() {
        super("ruby");
    }
}
