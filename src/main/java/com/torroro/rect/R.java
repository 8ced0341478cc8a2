package com.torroro.rect;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int slide_up_in=0x7f040000;
        public static final int slide_up_out=0x7f040001;
    }
    public static final class attr {
        public static final int customFont=0x7f010000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int empty=0x7f020001;
        public static final int exchange=0x7f020002;
        public static final int help=0x7f020003;
        public static final int help_back=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int item_blue=0x7f020006;
        public static final int item_green=0x7f020007;
        public static final int item_grey=0x7f020008;
        public static final int item_red=0x7f020009;
        public static final int item_yellow=0x7f02000a;
        public static final int kupa=0x7f02000b;
        public static final int leftmenu_apps_icon=0x7f02000c;
        public static final int leftmenu_email_icon=0x7f02000d;
        public static final int leftmenu_rate_icon=0x7f02000e;
        public static final int leftmenu_share_icon=0x7f02000f;
        public static final int minute_back_1=0x7f020010;
        public static final int minute_back_2=0x7f020011;
        public static final int music_off=0x7f020012;
        public static final int music_on=0x7f020013;
        public static final int popup_menu=0x7f020014;
        public static final int popup_next=0x7f020015;
        public static final int popup_play=0x7f020016;
        public static final int popup_retry=0x7f020017;
        public static final int sec_back_1=0x7f020018;
        public static final int sec_back_2=0x7f020019;
        public static final int sound_off=0x7f02001a;
        public static final int sound_on=0x7f02001b;
        public static final int start=0x7f02001c;
        public static final int time_icon=0x7f02001d;
    }
    public static final class id {
        public static final int ad_layout=0x7f08000c;
        public static final int back_button=0x7f080007;
        public static final int exchange=0x7f080004;
        public static final int gamePlace=0x7f080003;
        public static final int gameTime=0x7f08000a;
        public static final int help_button=0x7f08000b;
        public static final int menu_button=0x7f080008;
        public static final int minuteText=0x7f080000;
        public static final int normalItem=0x7f080005;
        public static final int options_apps=0x7f080011;
        public static final int options_back=0x7f08000f;
        public static final int options_email=0x7f080012;
        public static final int options_rate=0x7f080010;
        public static final int options_share=0x7f080013;
        public static final int pointsText=0x7f080002;
        public static final int popup_menu=0x7f080018;
        public static final int popup_music=0x7f08000d;
        public static final int popup_play=0x7f08001a;
        public static final int popup_retry=0x7f080019;
        public static final int popup_sound=0x7f08000e;
        public static final int popup_text=0x7f080017;
        public static final int popup_text_record=0x7f080016;
        public static final int scroll=0x7f080014;
        public static final int secText=0x7f080001;
        public static final int selectItem=0x7f080006;
        public static final int start=0x7f080009;
        public static final int top=0x7f080015;
    }
    public static final class layout {
        public static final int game=0x7f030000;
        public static final int game_item=0x7f030001;
        public static final int help=0x7f030002;
        public static final int home=0x7f030003;
        public static final int menu=0x7f030004;
        public static final int menuholder=0x7f030005;
        public static final int popup=0x7f030006;
    }
    public static final class raw {
        public static final int badsel=0x7f050000;
        public static final int bgsound=0x7f050001;
        public static final int hide=0x7f050002;
        public static final int katt=0x7f050003;
        public static final int taps=0x7f050004;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int font=0x7f060001;
        public static final int options_apps=0x7f060004;
        public static final int options_email=0x7f060002;
        public static final int options_rate=0x7f060003;
        public static final int options_share=0x7f060005;
        public static final int select=0x7f060006;
    }
    public static final class style {
        public static final int game_minutes_text=0x7f070003;
        public static final int game_points_text=0x7f070002;
        public static final int game_sec_text=0x7f070004;
        public static final int home_text=0x7f070001;
        public static final int menu_item_text=0x7f070000;
        public static final int popup_text_1=0x7f070005;
        public static final int popup_text_2=0x7f070006;
    }
    public static final class styleable {
        public static final int[] FontableTextView={
            0x7f010000
        };
        public static final int FontableTextView_customFont=0;
    }
}
