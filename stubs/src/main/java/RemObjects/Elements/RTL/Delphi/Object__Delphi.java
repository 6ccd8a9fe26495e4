// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Delphi's Free: runs the object's destructor, a public no-argument finalize(), if it has one. */
public final class Object__Delphi {
    private Object__Delphi() {
    }

    public static void Free__$mapped(Object o) {
        if (o == null) return;
        try {
            Method m = o.getClass().getMethod("finalize");
            m.setAccessible(true);
            m.invoke(o);
        } catch (NoSuchMethodException e) {
            // Object.finalize() is protected, so plain objects have nothing to run.
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
