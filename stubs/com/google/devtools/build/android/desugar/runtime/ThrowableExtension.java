// Stand-in for the desugar runtime's ThrowableExtension: on a full Java runtime the Throwable methods exist, so
// each call goes straight to them.
package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }

    public static void printStackTrace(Throwable t, PrintStream s) {
        t.printStackTrace(s);
    }

    public static void printStackTrace(Throwable t, PrintWriter w) {
        t.printStackTrace(w);
    }

    public static void addSuppressed(Throwable t, Throwable suppressed) {
        t.addSuppressed(suppressed);
    }

    public static Throwable[] getSuppressed(Throwable t) {
        return t.getSuppressed();
    }
}
