package velrono.com;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int dialog_rotate=0x7f040001;
        public static final int push_left_in=0x7f040002;
        public static final int push_left_out=0x7f040003;
        public static final int push_right_in=0x7f040004;
        public static final int push_right_out=0x7f040005;
        public static final int push_top_in=0x7f040006;
        public static final int push_top_out=0x7f040007;
        public static final int reverse_down_anim=0x7f040008;
        public static final int reverse_up_anim=0x7f040009;
        public static final int rotating_anim=0x7f04000a;
    }
    public static final class attr {
        public static final int behindOffset=0x7f010007;
        public static final int behindScrollScale=0x7f010009;
        public static final int behindWidth=0x7f010008;
        public static final int centered=0x7f010018;
        public static final int clipPadding=0x7f01001c;
        public static final int default_height=0x7f010003;
        public static final int default_width=0x7f010002;
        public static final int errorImage=0x7f010001;
        public static final int fadeDegree=0x7f01000f;
        public static final int fadeEnabled=0x7f01000e;
        public static final int footerColor=0x7f01001d;
        public static final int footerIndicatorHeight=0x7f010020;
        public static final int footerIndicatorStyle=0x7f01001f;
        public static final int footerIndicatorUnderlinePadding=0x7f010021;
        public static final int footerLineHeight=0x7f01001e;
        public static final int footerPadding=0x7f010022;
        public static final int linePosition=0x7f010023;
        public static final int mode=0x7f010004;
        public static final int placeHolder=0x7f010000;
        public static final int selectedBold=0x7f010024;
        public static final int selectedColor=0x7f010019;
        public static final int selectorDrawable=0x7f010011;
        public static final int selectorEnabled=0x7f010010;
        public static final int shadowDrawable=0x7f01000c;
        public static final int shadowWidth=0x7f01000d;
        public static final int strokeWidth=0x7f01001a;
        public static final int titlePadding=0x7f010025;
        public static final int topPadding=0x7f010026;
        public static final int touchModeAbove=0x7f01000a;
        public static final int touchModeBehind=0x7f01000b;
        public static final int unselectedColor=0x7f01001b;
        public static final int viewAbove=0x7f010005;
        public static final int viewBehind=0x7f010006;
        public static final int vpiCirclePageIndicatorStyle=0x7f010012;
        public static final int vpiIconPageIndicatorStyle=0x7f010013;
        public static final int vpiLinePageIndicatorStyle=0x7f010014;
        public static final int vpiTabPageIndicatorStyle=0x7f010016;
        public static final int vpiTitlePageIndicatorStyle=0x7f010015;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f010017;
    }
    public static final class color {
        public static final int black=0x7f080001;
        public static final int gray=0x7f080002;
        public static final int province_line_border=0x7f080003;
        public static final int white=0x7f080000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int list_padding=0x7f060003;
        public static final int progressbar_dimen=0x7f060005;
        public static final int shadow_width=0x7f060004;
        public static final int slidingmenu_offset=0x7f060002;
    }
    public static final class drawable {
        public static final int anim=0x7f02000b;
        public static final int choose_off_icon=0x7f02001b;
        public static final int choose_on_icon=0x7f02001c;
        public static final int dialog_bj=0x7f02002e;
        public static final int dialog_border_shape=0x7f02002f;
        public static final int document=0x7f020030;
        public static final int ic_launcher=0x7f020065;
        public static final int img_cansee=0x7f02006f;
        public static final int load_failed=0x7f020082;
        public static final int load_succeed=0x7f020083;
        public static final int loading=0x7f020084;
        public static final int pull_icon_big=0x7f0200be;
        public static final int pullup_icon_big=0x7f0200bf;
        public static final int refresh_failed=0x7f0200d0;
        public static final int refresh_succeed=0x7f0200d1;
        public static final int refreshing=0x7f0200d2;
        public static final int self_down=0x7f0200e3;
        public static final int self_nro=0x7f0200e4;
        public static final int slidingmenu_shadow=0x7f0200f4;
        public static final int wheel_bg=0x7f0201a1;
        public static final int wheel_val=0x7f0201a2;
    }
    public static final class id {
        public static final int auto_focus=0x7f090001;
        public static final int bottom=0x7f090018;
        public static final int decode=0x7f090002;
        public static final int decode_failed=0x7f090003;
        public static final int decode_succeeded=0x7f090004;
        public static final int encode_failed=0x7f090005;
        public static final int encode_succeeded=0x7f090006;
        public static final int fullscreen=0x7f090013;
        public static final int giv_anim=0x7f0900ee;
        public static final int head_view=0x7f090040;
        public static final int launch_product_query=0x7f090007;
        public static final int left=0x7f090011;
        public static final int loading_icon=0x7f090104;
        public static final int loadmore_view=0x7f090102;
        public static final int loadstate_iv=0x7f090106;
        public static final int loadstate_tv=0x7f090105;
        public static final int margin=0x7f090014;
        public static final int none=0x7f090015;
        public static final int oahprogressbar=0x7f0900b3;
        public static final int oaprogresstitle=0x7f0900e7;
        public static final int pull_icon=0x7f09012d;
        public static final int pullup_icon=0x7f090103;
        public static final int quit=0x7f090008;
        public static final int refreshing_icon=0x7f09012e;
        public static final int restart_preview=0x7f090009;
        public static final int return_scan_result=0x7f09000a;
        public static final int right=0x7f090012;
        public static final int search_book_contents_failed=0x7f09000b;
        public static final int search_book_contents_succeeded=0x7f09000c;
        public static final int selected_view=0x7f090000;
        public static final int slidingmenumain=0x7f09013d;
        public static final int state_iv=0x7f090130;
        public static final int state_tv=0x7f09012f;
        public static final int top=0x7f090019;
        public static final int triangle=0x7f090016;
        public static final int underline=0x7f090017;
    }
    public static final class layout {
        public static final int dialog=0x7f03002e;
        public static final int gif_headview=0x7f030032;
        public static final int listview=0x7f03003c;
        public static final int load_more=0x7f03003e;
        public static final int refresh_head=0x7f03004b;
        public static final int slidingmenumain=0x7f030052;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class string {
        public static final int HTTP_CONNECTION=0x7f07000e;
        public static final int app_name=0x7f070000;
        public static final int head=0x7f070019;
        public static final int hint_GET_DATA_feated=0x7f07000f;
        public static final int hint_Please_enter_new_password=0x7f07000c;
        public static final int hint_Please_enter_old_password=0x7f07000d;
        public static final int hint_Please_enter_password=0x7f07000b;
        public static final int hint_Please_enter_password_Don_agree=0x7f070009;
        public static final int hint_defeated=0x7f070004;
        public static final int hint_dialog_Loading_defeated=0x7f070006;
        public static final int hint_dialog_data=0x7f070008;
        public static final int hint_dialog_network_no=0x7f070007;
        public static final int hint_dialog_request_Loading=0x7f070005;
        public static final int hint_password_length=0x7f07000a;
        public static final int hint_succeed=0x7f070003;
        public static final int hint_system_cancel=0x7f070012;
        public static final int hint_system_determine=0x7f070011;
        public static final int hint_system_exit=0x7f070013;
        public static final int hint_system_exit2=0x7f070014;
        public static final int hint_system_exit3=0x7f070015;
        public static final int hint_system_prompt=0x7f070010;
        public static final int image_width=0x7f070024;
        public static final int image_width2=0x7f070025;
        public static final int image_width3=0x7f070026;
        public static final int load_fail=0x7f070023;
        public static final int load_succeed=0x7f070022;
        public static final int loading=0x7f070021;
        public static final int pictxt_me=0x7f070018;
        public static final int pull_to_refresh=0x7f07001a;
        public static final int pullup_to_load=0x7f07001f;
        public static final int refresh_fail=0x7f07001e;
        public static final int refresh_succeed=0x7f07001d;
        public static final int refreshing=0x7f07001c;
        public static final int release_to_load=0x7f070020;
        public static final int release_to_refresh=0x7f07001b;
        public static final int user_hint_update_failed=0x7f070017;
        public static final int user_hint_update_succeed=0x7f070016;
    }
    public static final class styleable {
        public static final int[] RichText={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int RichText_default_height=3;
        public static final int RichText_default_width=2;
        public static final int RichText_errorImage=1;
        public static final int RichText_placeHolder=0;
        public static final int[] SlidingMenu={
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010043
        };
        public static final int SlidingMenu_behindOffset=3;
        public static final int SlidingMenu_behindScrollScale=5;
        public static final int SlidingMenu_behindWidth=4;
        public static final int SlidingMenu_fadeDegree=11;
        public static final int SlidingMenu_fadeEnabled=10;
        public static final int SlidingMenu_mode=0;
        public static final int SlidingMenu_selectorDrawable=13;
        public static final int SlidingMenu_selectorEnabled=12;
        public static final int SlidingMenu_shadowDrawable=8;
        public static final int SlidingMenu_shadowWidth=9;
        public static final int SlidingMenu_touchModeAbove=6;
        public static final int SlidingMenu_touchModeBehind=7;
        public static final int SlidingMenu_viewAbove=1;
        public static final int SlidingMenu_viewBehind=2;
        public static final int[] TitlePageIndicator={
            0x01010095, 0x01010098, 0x010100d4, 0x7f010019,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024, 0x7f010025, 0x7f010026
        };
        public static final int TitlePageIndicator_android_background=2;
        public static final int TitlePageIndicator_android_textColor=1;
        public static final int TitlePageIndicator_android_textSize=0;
        public static final int TitlePageIndicator_clipPadding=4;
        public static final int TitlePageIndicator_footerColor=5;
        public static final int TitlePageIndicator_footerIndicatorHeight=8;
        public static final int TitlePageIndicator_footerIndicatorStyle=7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=9;
        public static final int TitlePageIndicator_footerLineHeight=6;
        public static final int TitlePageIndicator_footerPadding=10;
        public static final int TitlePageIndicator_linePosition=11;
        public static final int TitlePageIndicator_selectedBold=12;
        public static final int TitlePageIndicator_selectedColor=3;
        public static final int TitlePageIndicator_titlePadding=13;
        public static final int TitlePageIndicator_topPadding=14;
        public static final int[] ViewPagerIndicator={
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;
    }
}
