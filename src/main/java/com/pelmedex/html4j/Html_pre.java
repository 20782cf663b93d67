/*
 * HtmlContainer for the "pre" element; rendering and deep copy are inherited.
 */
package com.pelmedex.html4j;

public class Html_pre<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_pre() {
        super("pre");
    }
}
