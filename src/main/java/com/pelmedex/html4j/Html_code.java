/*
 * HtmlContainer for the "code" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_code<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_code() {
        super("code");
    }
}
