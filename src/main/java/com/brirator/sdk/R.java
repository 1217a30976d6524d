package com.brirator.sdk;

public final class R {

    private R() { }

    public static final class string {

        private string() { }

        public static final int url_privacypolicy    = 2131558558;
        public static final int url_termsofservice   = 2131558561;

        public static final int tips_rateus          = 2131558553;
        public static final int dl_btn_rateus_ok     = 2131558490;
        public static final int dl_btn_rateus_cancel = 2131558489;
        public static final int tips_init_try        = 2131558548;
        public static final int tips_init_failed     = 2131558545;
        public static final int tips_init_towifi     = 2131558547;
        public static final int tips_init_failed_nonetwork = 2131558546;
        public static final int tips_login_failed    = 2131558549;
        public static final int tips_exit            = 2131558543;
        public static final int dl_btn_exit_ok       = 2131558488;
        public static final int dl_btn_exit_cancel   = 2131558487;
    }
}
