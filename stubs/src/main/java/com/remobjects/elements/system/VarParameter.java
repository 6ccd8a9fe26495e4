// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package com.remobjects.elements.system;

/** A by-reference holder: the callee reads and writes Value. */
public class VarParameter<T> {
    public T Value;

    public VarParameter(T value) {
        Value = value;
    }
}
