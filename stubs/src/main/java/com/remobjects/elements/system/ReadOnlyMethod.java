// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package com.remobjects.elements.system;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marker annotation kept from the converted code; it has no effect. */
@Target(ElementType.METHOD)
public @interface ReadOnlyMethod {
}
