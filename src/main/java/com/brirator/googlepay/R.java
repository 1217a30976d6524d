package com.brirator.googlepay;

public final class R {
    private R() {

    }

    public static final class string {
        private string() {

        }

        public static final int tips_notsupport_googlepay = 0x7f0d0097;
    }
}
