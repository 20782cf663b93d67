/*
 * HtmlContainer for "table", plus a nested SORTABLE attribute named "sortable" with a null value.
 */
package com.pelmedex.html4j;

public class Html_table<T extends HtmlWrapper> extends HtmlContainer<T> {
    public Html_table() {
        super("table");
    }

    public static final class SORTABLE extends HtmlAttribute {
        public SORTABLE() {
            super("sortable", null);
        }
    }
}
