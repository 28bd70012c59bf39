/*
 * Holds fixed int resource identifiers in nested classes named by resource kind: drawable, layout,
 * string, id and style. Code in this package can then refer to them by constant name. The values
 * are literal constants written here, not read from the app's generated R class.
 */
package com.lanmera.platform;

public class MyR {

    public static final class drawable {
        public static final int icon=0x7f020270;
        public static final int xgame_bg_firbg=0x7f020272;
        public static final int xgame_image_line=0x7f020273;
        public static final int xgame_progressbar=0x7f020274;
    }

    public static final class layout {
        public static final int notification=0x7f0300e3;
        public static final int xgame_download=0x7f0300e4;
        public static final int xgame_notification=0x7f0300e5;
    }

    public static final class string {
        public static final int app_name=0x7f090444;
    }

    public static final class id {
        public static final int content=0x7f060385;
        public static final int image=0x7f060382;
        public static final int mprogress=0x7f060386;
        public static final int name=0x7f060383;
        public static final int percent=0x7f060387;
        public static final int progress=0x7f060384;
    }

    public static final class style {
        public static final int MyDialog=0x7f0a0024;
    }
    
}
