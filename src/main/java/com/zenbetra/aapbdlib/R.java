package com.zenbetra.aapbdlib;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int wave_scale=0x7f040006;
    }
    public static final class drawable {
        public static final int back=0x7f020001;
        public static final int ic_launcher=0x7f02008e;
        public static final int loadingicon=0x7f0200a4;
        public static final int my_progress_indeterminate=0x7f0200ad;
    }
    public static final class id {
        public static final int busytextview=0x7f0d0055;
        public static final int commonwebtitle=0x7f0d0071;
        public static final int prog=0x7f0d0056;
        public static final int progres=0x7f0d0054;
        public static final int tutorialwebview=0x7f0d0072;
    }
    public static final class layout {
        public static final int busylayout=0x7f030007;
        public static final int commonweb=0x7f030017;
    }
    public static final class string {
        public static final int app_name=0x7f070043;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060008;
        public static final int AppTheme=0x7f060009;
    }
}
