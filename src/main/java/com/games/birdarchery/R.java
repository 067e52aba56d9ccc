package com.games.birdarchery;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
    }
    public static final class color {
        public static final int FillColor1 = 0x7f020000;
        public static final int FillColor2 = 0x7f020001;
        public static final int green = 0x7f020002;
        public static final int yellow = 0x7f020003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f030000;
        public static final int activity_vertical_margin = 0x7f030001;
    }
    public static final class drawable {
        public static final int arrow = 0x7f040000;
        public static final int bg = 0x7f040001;
        public static final int cloud = 0x7f040002;
        public static final int cloudfour = 0x7f040003;
        public static final int cloudone = 0x7f040004;
        public static final int cloudtwo = 0x7f040005;
        public static final int done = 0x7f040006;
        public static final int gameover = 0x7f040007;
        public static final int home_light = 0x7f040008;
        public static final int homebnt = 0x7f040009;
        public static final int homepage = 0x7f04000a;
        public static final int icon = 0x7f04000b;
        public static final int logo = 0x7f04000c;
        public static final int more_apps = 0x7f04000d;
        public static final int more_light = 0x7f04000e;
        public static final int musicof = 0x7f04000f;
        public static final int musicon = 0x7f040010;
        public static final int name = 0x7f040011;
        public static final int next_light = 0x7f040012;
        public static final int no = 0x7f040013;
        public static final int no1 = 0x7f040014;
        public static final int nxt = 0x7f040015;
        public static final int paused = 0x7f040016;
        public static final int play = 0x7f040017;
        public static final int play_light = 0x7f040018;
        public static final int quit = 0x7f040019;
        public static final int rate = 0x7f04001a;
        public static final int rate1 = 0x7f04001b;
        public static final int resume = 0x7f04001c;
        public static final int resume1 = 0x7f04001d;
        public static final int retry_dark = 0x7f04001e;
        public static final int retry_light = 0x7f04001f;
        public static final int setting = 0x7f040020;
        public static final int setting1 = 0x7f040021;
        public static final int soundof = 0x7f040022;
        public static final int soundon = 0x7f040023;
        public static final int sun = 0x7f040024;
        public static final int yes = 0x7f040025;
        public static final int yes1 = 0x7f040026;
    }
    public static final class id {
        public static final int adView = 0x7f050000;
        public static final int gameView1 = 0x7f050001;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f060000;
    }
    public static final class layout {
        public static final int activity_main = 0x7f070000;
        public static final int splash = 0x7f070001;
    }
    public static final class raw {
        public static final int a = 0x7f080000;
        public static final int arowrelese = 0x7f080001;
        public static final int bg = 0x7f080002;
        public static final int cache_sound = 0x7f080003;
        public static final int clickbutton = 0x7f080004;
        public static final int levelcompdialog = 0x7f080005;
        public static final int levelfail = 0x7f080006;
    }
    public static final class string {
        public static final int About = 0x7f090000;
        public static final int Help = 0x7f090001;
        public static final int LevelComplted = 0x7f090002;
        public static final int Pause = 0x7f090003;
        public static final int Target = 0x7f090004;
        public static final int abouttext = 0x7f090005;
        public static final int app_name = 0x7f090006;
        public static final int common_google_play_services_unknown_issue = 0x7f090007;
        public static final int congrats = 0x7f090008;
        public static final int helptext = 0x7f090009;
        public static final int highscore = 0x7f09000a;
        public static final int moves = 0x7f09000b;
        public static final int newscore = 0x7f09000c;
        public static final int play = 0x7f09000d;
        public static final int s1 = 0x7f09000e;
        public static final int s2 = 0x7f09000f;
        public static final int s3 = 0x7f090010;
        public static final int s4 = 0x7f090011;
        public static final int s5 = 0x7f090012;
        public static final int s6 = 0x7f090013;
        public static final int s7 = 0x7f090014;
        public static final int score = 0x7f090015;
        public static final int tfp = 0x7f090016;
        public static final int time = 0x7f090017;
        public static final int title_activity_main = 0x7f090018;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 0x7f0a0000;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
    };
}
