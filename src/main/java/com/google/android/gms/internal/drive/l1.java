/*
 * Holds two j1_2 instances that are created once, at class load. Field a comes from reflectively
 * constructing MapFieldSchemaFull, so a() can return null. Field b is always a new k1_2, so b() is
 * never null.
 */
package com.google.android.gms.internal.drive;

final class l1 {
    private static final j1_2 a;
    private static final j1_2 b;

    static {
        a = c();
        b = new k1_2();
    }

    static j1_2 a() {
        return l1.a;
    }

    static j1_2 b() {
        return l1.b;
    }

    // Returns null when the full protobuf runtime is not available
    private static j1_2 c() {
        try {
            // Any failure is caught, including a missing class, a missing no-arg constructor, a
            // constructor exception, or a failed cast.
            return (j1_2)Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        }
        catch(Exception ex) {
            return null;
        }
    }
}
