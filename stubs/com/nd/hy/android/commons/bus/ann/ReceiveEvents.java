// Stand-in for the maker's "commons" library (com.nd.hy.android.commons), written for this project:
// the real library is not served. Marks a method that EventBus calls for the named events.
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {

    /** The names of the events the method receives. */
    String[] name();
}
