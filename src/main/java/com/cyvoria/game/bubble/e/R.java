package com.cyvoria.game.bubble.e;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int b_1=0x7f020000;
        public static final int b_2=0x7f020001;
        public static final int b_3=0x7f020002;
        public static final int b_4=0x7f020003;
        public static final int b_5=0x7f020004;
        public static final int b_6=0x7f020005;
        public static final int b_7=0x7f020006;
        public static final int b_8=0x7f020007;
        public static final int b_9=0x7f020008;
        public static final int background=0x7f020009;
        public static final int collision=0x7f02000a;
        public static final int heart=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int ring=0x7f02000d;
        public static final int star_red=0x7f02000e;
        public static final int star_white=0x7f02000f;
    }
    public static final class id {
        public static final int aboutTextView=0x7f090005;
        public static final int aboutView=0x7f090004;
        public static final int avatarGridView=0x7f090003;
        public static final int experimentOverTextView=0x7f09000b;
        public static final int experimentOverView=0x7f09000a;
        public static final int gameOverTextView=0x7f090009;
        public static final int gameOverView=0x7f090008;
        public static final int gameView=0x7f090000;
        public static final int menu_background_music=0x7f09000c;
        public static final int menu_pause=0x7f09000d;
        public static final int optionPaneButtons=0x7f090002;
        public static final int skipIntroTextView=0x7f090007;
        public static final int skipIntroView=0x7f090006;
        public static final int welcomeView=0x7f090001;
    }
    public static final class layout {
        public static final int activity_bubble=0x7f030000;
    }
    public static final class menu {
        public static final int activity_bubble=0x7f080000;
    }
    public static final class raw {
        public static final int background=0x7f050000;
        public static final int celerbrate=0x7f050001;
        public static final int start=0x7f050002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int background=0x7f060001;
        public static final int button=0x7f060002;
        public static final int experimentOver=0x7f06000a;
        public static final int gameOver=0x7f060009;
        public static final int intro_1=0x7f060007;
        public static final int menu_background_music=0x7f06000b;
        public static final int menu_pause=0x7f06000c;
        public static final int menu_return=0x7f060006;
        public static final int menu_save_and_continue=0x7f060004;
        public static final int menu_save_and_return=0x7f060005;
        public static final int menu_settings=0x7f060003;
        public static final int skipIntro=0x7f060008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
