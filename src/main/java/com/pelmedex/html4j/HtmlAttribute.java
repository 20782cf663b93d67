package com.pelmedex.html4j;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * An attribute of an element. A null value gives the name alone.
 */
public class HtmlAttribute {
    private final String name;
    private final String value;

    public HtmlAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String toHtmlString() {
        if (value == null)
            return name;
        return name + "=\"" + StringEscapeUtils.escapeHtml4(value) + "\"";
    }
}
