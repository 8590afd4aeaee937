package com.maning.library;

public final class R {
    private R() {
    }// Suppress default constructor for noninstantiability

    public static final class attr {
        private attr() {
        }

        public static final int mClearEditText_bottomLineColor = 2130903536;
        public static final int mClearEditText_bottomLineWidth = 2130903537;
        public static final int mClearEditText_disableClear = 2130903538;
        public static final int mClearEditText_leftDrawableSize = 2130903539;
        public static final int mClearEditText_rightDrawableAlwaysShow = 2130903540;
        public static final int mClearEditText_rightDrawableSize = 2130903541;
        public static final int mClearEditText_showBottomLine = 2130903542;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int mn_mclearedittext_clear_icon = 2131165363;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131623968;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] MClearEditText = {
                2130903536, 2130903537, 2130903538, 2130903539, 2130903540,
                2130903541, 2130903542};
        public static final int MClearEditText_mClearEditText_bottomLineColor = 0;
        public static final int MClearEditText_mClearEditText_bottomLineWidth = 1;
        public static final int MClearEditText_mClearEditText_disableClear = 2;
        public static final int MClearEditText_mClearEditText_leftDrawableSize = 3;
        public static final int MClearEditText_mClearEditText_rightDrawableAlwaysShow = 4;
        public static final int MClearEditText_mClearEditText_rightDrawableSize = 5;
        public static final int MClearEditText_mClearEditText_showBottomLine = 6;
    }
}
