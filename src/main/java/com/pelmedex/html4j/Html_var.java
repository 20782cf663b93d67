/*
 * HtmlContainer for the "var" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_var<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_var() {
        super("var");
    }
}
