/*
 * Holds the package-qualified C2D_MESSAGE permission name as a compile-time constant.
 */
package com.oblario.apps.earninghub;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.oblario.apps.earninghub.permission.C2D_MESSAGE";
    }
}
