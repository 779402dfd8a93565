/*
 * Runtime-retained field annotation pairing a numeric tag with an xmpp name, readable through
 * reflection.
 */
package com.squareup.wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface XmppField {
    int tag();

    String xmpp();
}
