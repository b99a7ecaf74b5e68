// Stand-in for the desugar runtime's ThrowableExtension (left in the code by D8/desugar), which is not served here.
package com.google.devtools.build.android.desugar.runtime;

/** On a Java 8+ runtime the throwable prints its own trace, suppressed ones included. */
public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
