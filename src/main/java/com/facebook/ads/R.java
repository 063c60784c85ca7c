package com.facebook.ads;

public final class R {
    public static final class array {
    }

    public static final class attr {
        public static final int adSize = 2130772001;
        public static final int adSizes = 2130772002;
        public static final int adUnitId = 2130772003;
        public static final int fastScrollEnabled = 2130772233;
        public static final int fastScrollHorizontalThumbDrawable = 2130772236;
        public static final int fastScrollHorizontalTrackDrawable = 2130772237;
        public static final int fastScrollVerticalThumbDrawable = 2130772234;
        public static final int fastScrollVerticalTrackDrawable = 2130772235;
        public static final int font = 2130772201;
        public static final int fontProviderAuthority = 2130772194;
        public static final int fontProviderCerts = 2130772197;
        public static final int fontProviderFetchStrategy = 2130772198;
        public static final int fontProviderFetchTimeout = 2130772199;
        public static final int fontProviderPackage = 2130772195;
        public static final int fontProviderQuery = 2130772196;
        public static final int fontStyle = 2130772200;
        public static final int fontWeight = 2130772202;
        public static final int layoutManager = 2130772229;
        public static final int reverseLayout = 2130772231;
        public static final int spanCount = 2130772230;
        public static final int stackFromEnd = 2130772232;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131558400;
        public static final int notification_icon_bg_color = 2131558452;
        public static final int notification_material_background_media_default_color = 2131558453;
        public static final int primary_text_default_material_dark = 2131558458;
        public static final int ripple_material_light = 2131558463;
        public static final int secondary_text_default_material_dark = 2131558464;
        public static final int secondary_text_default_material_light = 2131558465;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131297004;
        public static final int compat_button_inset_vertical_material = 2131297005;
        public static final int compat_button_padding_horizontal_material = 2131297006;
        public static final int compat_button_padding_vertical_material = 2131297007;
        public static final int compat_control_corner_material = 2131297008;
        public static final int fastscroll_default_thickness = 2131297042;
        public static final int fastscroll_margin = 2131297043;
        public static final int fastscroll_minimum_range = 2131297044;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131297052;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131297053;
        public static final int item_touch_helper_swipe_escape_velocity = 2131297054;
        public static final int notification_action_icon_size = 2131297056;
        public static final int notification_action_text_size = 2131297057;
        public static final int notification_big_circle_margin = 2131297058;
        public static final int notification_content_margin_start = 2131296942;
        public static final int notification_large_icon_height = 2131297059;
        public static final int notification_large_icon_width = 2131297060;
        public static final int notification_main_column_padding_top = 2131296943;
        public static final int notification_media_narrow_margin = 2131296944;
        public static final int notification_right_icon_size = 2131297061;
        public static final int notification_right_side_padding_top = 2131296940;
        public static final int notification_small_icon_background_padding = 2131297062;
        public static final int notification_small_icon_size_as_large = 2131297063;
        public static final int notification_subtext_size = 2131297064;
        public static final int notification_top_pad = 2131297065;
        public static final int notification_top_pad_large_text = 2131297066;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837622;
        public static final int notification_bg = 2130837623;
        public static final int notification_bg_low = 2130837624;
        public static final int notification_bg_low_normal = 2130837625;
        public static final int notification_bg_low_pressed = 2130837626;
        public static final int notification_bg_normal = 2130837627;
        public static final int notification_bg_normal_pressed = 2130837628;
        public static final int notification_icon_background = 2130837629;
        public static final int notification_template_icon_bg = 2130837649;
        public static final int notification_template_icon_low_bg = 2130837650;
        public static final int notification_tile_bg = 2130837630;
        public static final int notify_panel_notification_icon_bg = 2130837631;
    }

    public static final class id {
        public static final int action0 = 2131689679;
        public static final int action_container = 2131689676;
        public static final int action_divider = 2131689683;
        public static final int action_image = 2131689677;
        public static final int action_text = 2131689678;
        public static final int actions = 2131689692;
        public static final int async = 2131689542;
        public static final int auto = 2131689523;
        public static final int blocking = 2131689543;
        public static final int cancel_action = 2131689680;
        public static final int center = 2131689525;
        public static final int chronometer = 2131689688;
        public static final int end_padder = 2131689694;
        public static final int forever = 2131689544;
        public static final int icon = 2131689573;
        public static final int icon_group = 2131689693;
        public static final int info = 2131689689;
        public static final int italic = 2131689545;
        public static final int item_touch_helper_previous_elevation = 2131689478;
        public static final int line1 = 2131689479;
        public static final int line3 = 2131689480;
        public static final int media_actions = 2131689682;
        public static final int none = 2131689505;
        public static final int normal = 2131689501;
        public static final int notification_background = 2131689691;
        public static final int notification_main_column = 2131689685;
        public static final int notification_main_column_container = 2131689684;
        public static final int radio = 2131689592;
        public static final int right_icon = 2131689690;
        public static final int right_side = 2131689686;
        public static final int status_bar_latest_event_content = 2131689681;
        public static final int text = 2131689488;
        public static final int text2 = 2131689489;
        public static final int time = 2131689687;
        public static final int title = 2131689492;
        public static final int toolbar = 2131689614;
        public static final int wrap_content = 2131689522;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492869;
        public static final int google_play_services_version = 2131492871;
        public static final int status_bar_notification_info_maxnum = 2131492874;
    }

    public static final class layout {
        public static final int notification_action = 2130968627;
        public static final int notification_action_tombstone = 2130968628;
        public static final int notification_media_action = 2130968629;
        public static final int notification_media_cancel_action = 2130968630;
        public static final int notification_template_big_media = 2130968631;
        public static final int notification_template_big_media_custom = 2130968632;
        public static final int notification_template_big_media_narrow = 2130968633;
        public static final int notification_template_big_media_narrow_custom = 2130968634;
        public static final int notification_template_custom_big = 2130968635;
        public static final int notification_template_icon_group = 2130968636;
        public static final int notification_template_lines_media = 2130968637;
        public static final int notification_template_media = 2130968638;
        public static final int notification_template_media_custom = 2130968639;
        public static final int notification_template_part_chronometer = 2130968640;
        public static final int notification_template_part_time = 2130968641;
    }

    public static final class raw {
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131230739;
        public static final int status_bar_notification_info_overflow = 2131230748;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131361936;
        public static final int TextAppearance_Compat_Notification_Info = 2131361937;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361938;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131362069;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362070;
        public static final int TextAppearance_Compat_Notification_Media = 2131361939;
        public static final int TextAppearance_Compat_Notification_Time = 2131361940;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361941;
        public static final int TextAppearance_Compat_Notification_Title = 2131361942;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361943;
        public static final int Theme_IAPTheme = 2131362101;
        public static final int Widget_Compat_NotificationActionContainer = 2131361944;
        public static final int Widget_Compat_NotificationActionText = 2131361945;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130772001, 2130772002, 2130772003};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = new int[]{2130772194, 2130772195, 2130772196, 2130772197, 2130772198, 2130772199};
        public static final int[] FontFamilyFont = new int[]{2130772200, 2130772201, 2130772202};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772229, 2130772230, 2130772231, 2130772232,
                2130772233, 2130772234, 2130772235, 2130772236, 2130772237};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
