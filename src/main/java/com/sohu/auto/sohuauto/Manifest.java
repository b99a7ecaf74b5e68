/*
 * Custom permission name strings scoped under this application's package, kept as constants for
 * code that declares or checks these permissions.
 */
package com.sohu.auto.sohuauto;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sohu.auto.sohuauto.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.sohu.auto.sohuauto.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.sohu.auto.sohuauto.permission.MIPUSH_RECEIVE";
        public static final String receiver = "com.sohu.auto.sohuauto.update.session.permission.sticky.receiver";
    }
}
