package com.brirator.google;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int achievements_exception = 0x7f0d001b;
        public static final int games_app_id = 0x7f0d006b;
        public static final int google_login_web_client_id = 0x7f0d0070;
        public static final int leaderboards_exception = 0x7f0d0072;
        public static final int players_exception = 0x7f0d007e;

        private string() {
        }
    }

}
