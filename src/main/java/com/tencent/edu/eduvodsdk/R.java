package com.tencent.edu.eduvodsdk;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int ef__black = 2131034215;
        public static final int ef__blue = 2131034216;
        public static final int ef__gray = 2131034217;
        public static final int ef__green = 2131034218;
        public static final int ef__red = 2131034219;
        public static final int ef__white = 2131034220;
        public static final int primary_color = 2131034321;
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int ef__action_back_drawable = 2131165370;
        public static final int ef__action_back_drawable_black = 2131165371;
        public static final int ef__action_back_drawable_gray = 2131165372;

        public static final int ef__actionbar_back = 2131165373;
        public static final int ef__actionbar_back_black = 2131165374;
        public static final int ef__actionbar_back_gray = 2131165375;
        public static final int ef__actionbar_back_press = 2131165377;
    }

    public static final class id {
        private id() {
        }

        public static final int ef__action_bar_back = 2131296527;
        public static final int ef__action_bar_title = 2131296528;
        public static final int ef__action_right = 2131296529;
        public static final int ef__center_view_container = 2131296530;
    }

    public static final class layout {
        private layout() {
        }

        public static final int ef__common_actionbar = 2131492944;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755043;
        public static final int fhd = 2131755093;
        public static final int hd = 2131755098;
        public static final int hd540P = 2131755099;
        public static final int ijkplayer_dummy = 2131755102;
        public static final int mp4 = 2131755164;
        public static final int msd = 2131755165;
        public static final int sd = 2131755238;
        public static final int shd = 2131755256;
    }
}
