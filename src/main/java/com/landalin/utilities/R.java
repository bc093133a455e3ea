package com.landalin.utilities;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int monday_week = 2130903040;

        public static final int sunday_week = 2130903046;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 2131230896;
    }

    public static final class string {
        private string() {}

        public static final int day = 2131820629;

        public static final int fr = 2131820664;

        public static final int hour = 2131820676;

        public static final int m = 2131820698;

        public static final int min = 2131820736;

        public static final int minutie = 2131820738;

        public static final int mo = 2131820739;

        public static final int s = 2131820844;

        public static final int sa = 2131820852;

        public static final int sec = 2131820856;

        public static final int second = 2131820857;

        public static final int su = 2131820871;

        public static final int th = 2131820877;

        public static final int tu = 2131820885;

        public static final int we = 2131820891;
    }
}
