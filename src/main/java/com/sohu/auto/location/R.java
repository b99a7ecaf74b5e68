package com.sohu.auto.location;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0e0050;
        public static final int location_error = 0x7f0e00ed;
        public static final int location_locating = 0x7f0e00ef;
    }
}
