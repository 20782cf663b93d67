/*
 * HtmlContainer for the "main" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_main<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_main() {
        super("main");
    }
}
