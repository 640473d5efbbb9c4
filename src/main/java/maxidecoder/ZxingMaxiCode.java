/*
 * Reads static fields and invokes methods of classes in ZXing's MaxiCode decoder package by
 * reflection, prefixing each class name with the package. field serves the static tables, and call
 * serves the decoding and error-correction steps that MaxiCodeText and ReedSolomonDecoder expose.
 */
package maxidecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ZXing's MaxiCode decoder keeps its tables and steps private; the reader uses them through here.
 */
final class ZxingMaxiCode {
    private static final String PACKAGE = "com.google.zxing.maxicode.decoder.";

    private ZxingMaxiCode() {
    }

    static Object field(String className, String name) {
        try {
            Field field = Class.forName(PACKAGE + className).getDeclaredField(name);
            field.setAccessible(true);
            // The null target works only for static fields.
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            // A lookup failure surfaces unchecked, so a static initializer that uses this fails
            // its class load.
            throw new IllegalStateException(e);
        }
    }

    static Object call(Object target, String className, String name, Class<?>[] types, Object... args) throws Exception {
        // getDeclaredMethod needs the exact parameter types, which is why callers pass Class
        // arrays; the lookup repeats on every call.
        Method method = Class.forName(PACKAGE + className).getDeclaredMethod(name, types);
        method.setAccessible(true);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper, so callers see the invoked method's own exception,
            // such as ChecksumException.
            throw (Exception) e.getCause();
        }
    }
}
