package com.lanvolia.core.data.network.serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This class is used to define the __type of object that will be returned
 * in a REST request.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RestKnownObject {
    // The __type name written to and matched against JSON. Empty values are never registered.
    String value();
}
