package com.cymetec.gobacktoit;

public final class R {
    public static final class anim {
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int isGoneWithoutAd=0x7f010005;
        public static final int visibility=0x7f010006;
        public static final int message=0x7f010007;
        public static final int messageTextSize=0x7f010008;
        public static final int messageColor=0x7f010009;
        public static final int messageBackgroundColor=0x7f01000a;
        public static final int messageLocate=0x7f01000b;
        public static final int messageOverAD=0x7f01000c;
    }
    public static final class drawable {
        public static final int bc=0x7f020000;
        public static final int black=0x7f02001c;
        public static final int drive=0x7f020001;
        public static final int drivec=0x7f020002;
        public static final int f=0x7f020003;
        public static final int f1=0x7f020004;
        public static final int gray=0x7f02001b;
        public static final int gray1=0x7f02001d;
        public static final int h=0x7f020005;
        public static final int hq=0x7f020006;
        public static final int hqc=0x7f020007;
        public static final int ic_menu_close_clear_cancel=0x7f020008;
        public static final int ic_menu_save=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int img2=0x7f02000b;
        public static final int info_foot_left=0x7f02000c;
        public static final int info_foot_mid=0x7f02000d;
        public static final int info_foot_right=0x7f02000e;
        public static final int info_pad_left=0x7f02000f;
        public static final int info_pad_right=0x7f020010;
        public static final int info_top_left=0x7f020011;
        public static final int info_top_mid=0x7f020012;
        public static final int info_top_right=0x7f020013;
        public static final int j=0x7f020014;
        public static final int jc=0x7f020015;
        public static final int m=0x7f020016;
        public static final int m1=0x7f020017;
        public static final int view=0x7f020018;
        public static final int walk=0x7f020019;
        public static final int walkc=0x7f02001a;
    }
    public static final class id {
        public static final int Feedback_bt=0x7f070014;
        public static final int MAC_ADMOB=0x7f070003;
        public static final int distance=0x7f07001c;
        public static final int distances=0x7f07001e;
        public static final int down=0x7f070002;
        public static final int find=0x7f070019;
        public static final int help=0x7f07001a;
        public static final int info_foot_RL=0x7f07000c;
        public static final int info_foot_left=0x7f07000d;
        public static final int info_foot_right=0x7f07000e;
        public static final int info_mid_RL=0x7f07000f;
        public static final int info_pad_left=0x7f070010;
        public static final int info_pad_right=0x7f070011;
        public static final int info_top_RL=0x7f070008;
        public static final int info_top_left=0x7f070009;
        public static final int info_top_mid=0x7f07000b;
        public static final int info_top_right=0x7f07000a;
        public static final int layoutswitcher=0x7f070007;
        public static final int mark=0x7f070018;
        public static final int myMapView1=0x7f070004;
        public static final int pd2RL_1=0x7f070017;
        public static final int refresh=0x7f07001d;
        public static final int refreshs=0x7f07001f;
        public static final int s=0x7f07001b;
        public static final int setting_top=0x7f070006;
        public static final int up=0x7f070001;
        public static final int webview_allourapps=0x7f070013;
        public static final int webviewabout=0x7f070012;
        public static final int webviewinstruction=0x7f070015;
        public static final int widget0=0x7f070000;
        public static final int widget28=0x7f070016;
        public static final int zoomview=0x7f070005;
    }
    public static final class layout {
        public static final int directions=0x7f030000;
        public static final int getlocation=0x7f030001;
        public static final int info=0x7f030002;
        public static final int infoabout=0x7f030003;
        public static final int infoallourapps=0x7f030004;
        public static final int infofeedback=0x7f030005;
        public static final int infoinstruction=0x7f030006;
        public static final int main=0x7f030007;
        public static final int setting=0x7f030008;
    }
    public static final class raw {
        public static final int about=0x7f050000;
        public static final int allourapps=0x7f050001;
        public static final int back2itlite=0x7f050002;
        public static final int back2itpro=0x7f050003;
        public static final int cfinder_lite_logo=0x7f050004;
        public static final int contactfinder=0x7f050005;
        public static final int heye_lite_logo=0x7f050006;
        public static final int hosteye=0x7f050007;
        public static final int howto=0x7f050008;
        public static final int phoneq=0x7f050009;
        public static final int photospot=0x7f05000a;
        public static final int placememo=0x7f05000b;
        public static final int pmemo_lite_logo=0x7f05000c;
        public static final int savesms=0x7f05000d;
    }
    public static final class string {
        public static final int app_about=0x7f060006;
        public static final int app_about_title=0x7f060005;
        public static final int app_allourapps_title=0x7f06000b;
        public static final int app_feedback=0x7f06000a;
        public static final int app_feedback_title=0x7f060009;
        public static final int app_instruction=0x7f060008;
        public static final int app_instruction_title=0x7f060007;
        public static final int app_name=0x7f060001;
        public static final int feedback_email=0x7f060004;
        public static final int feedback_title=0x7f060003;
        public static final int hello=0x7f060000;
        public static final int str_message=0x7f060002;
    }
    public static final class styleable {
        public static final int[] com_cymetec_android_ext_MacADMob = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c
        };
        public static final int com_cymetec_android_ext_MacADMob_backgroundColor = 0;
        public static final int com_cymetec_android_ext_MacADMob_primaryTextColor = 1;
        public static final int com_cymetec_android_ext_MacADMob_secondaryTextColor = 2;
        public static final int com_cymetec_android_ext_MacADMob_keywords = 3;
        public static final int com_cymetec_android_ext_MacADMob_refreshInterval = 4;
        public static final int com_cymetec_android_ext_MacADMob_isGoneWithoutAd = 5;
        public static final int com_cymetec_android_ext_MacADMob_visibility = 6;
        public static final int com_cymetec_android_ext_MacADMob_message = 7;
        public static final int com_cymetec_android_ext_MacADMob_messageTextSize = 8;
        public static final int com_cymetec_android_ext_MacADMob_messageColor = 9;
        public static final int com_cymetec_android_ext_MacADMob_messageBackgroundColor = 10;
        public static final int com_cymetec_android_ext_MacADMob_messageLocate = 11;
        public static final int com_cymetec_android_ext_MacADMob_messageOverAD = 12;
    };
}
