package com.jalvazo.screenshot;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131623968;
        public static final int str_shareing = 2131624250;

        private string() {
        }
    }
}
