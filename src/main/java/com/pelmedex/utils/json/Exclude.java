package com.pelmedex.utils.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that marks a class or field to be ignored or excluded. Retained at runtime so it can be checked
 * reflectively.
 */
@Target({
        // Only fields and types can carry it; runtime retention keeps it visible to reflection.
        ElementType.FIELD,
        ElementType.TYPE
})
@Retention(RetentionPolicy.RUNTIME)
public @interface Exclude {
}
