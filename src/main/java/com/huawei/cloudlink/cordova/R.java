package com.huawei.cloudlink.cordova;

public final class R {

    public static final class attr {
        // aapt resource value: 0x7f0100dc
        public static final int alpha=0x7f0100dc;
        // aapt resource value: 0x7f010102
        public static final int font=0x7f010102;
        // aapt resource value: 0x7f0100fb
        public static final int fontProviderAuthority=0x7f0100fb;
        // aapt resource value: 0x7f0100fe
        public static final int fontProviderCerts=0x7f0100fe;
        // aapt resource value: 0x7f0100ff
        public static final int fontProviderFetchStrategy=0x7f0100ff;
        // aapt resource value: 0x7f010100
        public static final int fontProviderFetchTimeout=0x7f010100;
        // aapt resource value: 0x7f0100fc
        public static final int fontProviderPackage=0x7f0100fc;
        // aapt resource value: 0x7f0100fd
        public static final int fontProviderQuery=0x7f0100fd;
        // aapt resource value: 0x7f010101
        public static final int fontStyle=0x7f010101;
        // aapt resource value: 0x7f010103
        public static final int fontWeight=0x7f010103;
    }

    public static final class color {
        // aapt resource value: 0x7f0c0000
        public static final int notification_action_color_filter=0x7f0c0000;
        // aapt resource value: 0x7f0c0049
        public static final int notification_icon_bg_color=0x7f0c0049;
        // aapt resource value: 0x7f0c004a
        public static final int notification_material_background_media_default_color=0x7f0c004a;
        // aapt resource value: 0x7f0c0052
        public static final int primary_text_default_material_dark=0x7f0c0052;
        // aapt resource value: 0x7f0c0058
        public static final int ripple_material_light=0x7f0c0058;
        // aapt resource value: 0x7f0c005d
        public static final int secondary_text_default_material_dark=0x7f0c005d;
        // aapt resource value: 0x7f0c005e
        public static final int secondary_text_default_material_light=0x7f0c005e;
    }

    public static final class dimen {
        // aapt resource value: 0x7f0900bf
        public static final int compat_button_inset_horizontal_material=0x7f0900bf;
        // aapt resource value: 0x7f0900c0
        public static final int compat_button_inset_vertical_material=0x7f0900c0;
        // aapt resource value: 0x7f0900c1
        public static final int compat_button_padding_horizontal_material=0x7f0900c1;
        // aapt resource value: 0x7f0900c2
        public static final int compat_button_padding_vertical_material=0x7f0900c2;
        // aapt resource value: 0x7f0900c3
        public static final int compat_control_corner_material=0x7f0900c3;
        // aapt resource value: 0x7f0900cc
        public static final int notification_action_icon_size=0x7f0900cc;
        // aapt resource value: 0x7f0900cd
        public static final int notification_action_text_size=0x7f0900cd;
        // aapt resource value: 0x7f0900ce
        public static final int notification_big_circle_margin=0x7f0900ce;
        // aapt resource value: 0x7f090086
        public static final int notification_content_margin_start=0x7f090086;
        // aapt resource value: 0x7f0900cf
        public static final int notification_large_icon_height=0x7f0900cf;
        // aapt resource value: 0x7f0900d0
        public static final int notification_large_icon_width=0x7f0900d0;
        // aapt resource value: 0x7f090087
        public static final int notification_main_column_padding_top=0x7f090087;
        // aapt resource value: 0x7f090088
        public static final int notification_media_narrow_margin=0x7f090088;
        // aapt resource value: 0x7f0900d1
        public static final int notification_right_icon_size=0x7f0900d1;
        // aapt resource value: 0x7f090084
        public static final int notification_right_side_padding_top=0x7f090084;
        // aapt resource value: 0x7f0900d2
        public static final int notification_small_icon_background_padding=0x7f0900d2;
        // aapt resource value: 0x7f0900d3
        public static final int notification_small_icon_size_as_large=0x7f0900d3;
        // aapt resource value: 0x7f0900d4
        public static final int notification_subtext_size=0x7f0900d4;
        // aapt resource value: 0x7f0900d5
        public static final int notification_top_pad=0x7f0900d5;
        // aapt resource value: 0x7f0900d6
        public static final int notification_top_pad_large_text=0x7f0900d6;
    }

    public static final class drawable {
        // aapt resource value: 0x7f020131
        public static final int notification_action_background=0x7f020131;
        // aapt resource value: 0x7f020132
        public static final int notification_bg=0x7f020132;
        // aapt resource value: 0x7f020133
        public static final int notification_bg_low=0x7f020133;
        // aapt resource value: 0x7f020134
        public static final int notification_bg_low_normal=0x7f020134;
        // aapt resource value: 0x7f020135
        public static final int notification_bg_low_pressed=0x7f020135;
        // aapt resource value: 0x7f020136
        public static final int notification_bg_normal=0x7f020136;
        // aapt resource value: 0x7f020137
        public static final int notification_bg_normal_pressed=0x7f020137;
        // aapt resource value: 0x7f020138
        public static final int notification_icon_background=0x7f020138;
        // aapt resource value: 0x7f020178
        public static final int notification_template_icon_bg=0x7f020178;
        // aapt resource value: 0x7f020179
        public static final int notification_template_icon_low_bg=0x7f020179;
        // aapt resource value: 0x7f020139
        public static final int notification_tile_bg=0x7f020139;
        // aapt resource value: 0x7f02013a
        public static final int notify_panel_notification_icon_bg=0x7f02013a;
    }

    public static final class id {
        // aapt resource value: 0x7f0e01d0
        public static final int action0=0x7f0e01d0;
        // aapt resource value: 0x7f0e01cd
        public static final int action_container=0x7f0e01cd;
        // aapt resource value: 0x7f0e01d3
        public static final int action_divider=0x7f0e01d3;
        // aapt resource value: 0x7f0e01ce
        public static final int action_image=0x7f0e01ce;
        // aapt resource value: 0x7f0e01cf
        public static final int action_text=0x7f0e01cf;
        // aapt resource value: 0x7f0e01db
        public static final int actions=0x7f0e01db;
        // aapt resource value: 0x7f0e0044
        public static final int async=0x7f0e0044;
        // aapt resource value: 0x7f0e0045
        public static final int blocking=0x7f0e0045;
        // aapt resource value: 0x7f0e001f
        public static final int bottom=0x7f0e001f;
        // aapt resource value: 0x7f0e01d1
        public static final int cancel_action=0x7f0e01d1;
        // aapt resource value: 0x7f0e01d8
        public static final int chronometer=0x7f0e01d8;
        // aapt resource value: 0x7f0e0020
        public static final int end=0x7f0e0020;
        // aapt resource value: 0x7f0e01de
        public static final int end_padder=0x7f0e01de;
        // aapt resource value: 0x7f0e0046
        public static final int forever=0x7f0e0046;
        // aapt resource value: 0x7f0e0058
        public static final int icon=0x7f0e0058;
        // aapt resource value: 0x7f0e01dc
        public static final int icon_group=0x7f0e01dc;
        // aapt resource value: 0x7f0e01d9
        public static final int info=0x7f0e01d9;
        // aapt resource value: 0x7f0e0047
        public static final int italic=0x7f0e0047;
        // aapt resource value: 0x7f0e0021
        public static final int left=0x7f0e0021;
        // aapt resource value: 0x7f0e0011
        public static final int line1=0x7f0e0011;
        // aapt resource value: 0x7f0e0012
        public static final int line3=0x7f0e0012;
        // aapt resource value: 0x7f0e01d2
        public static final int media_actions=0x7f0e01d2;
        // aapt resource value: 0x7f0e0031
        public static final int none=0x7f0e0031;
        // aapt resource value: 0x7f0e0034
        public static final int normal=0x7f0e0034;
        // aapt resource value: 0x7f0e01da
        public static final int notification_background=0x7f0e01da;
        // aapt resource value: 0x7f0e01d5
        public static final int notification_main_column=0x7f0e01d5;
        // aapt resource value: 0x7f0e01d4
        public static final int notification_main_column_container=0x7f0e01d4;
        // aapt resource value: 0x7f0e0022
        public static final int right=0x7f0e0022;
        // aapt resource value: 0x7f0e01dd
        public static final int right_icon=0x7f0e01dd;
        // aapt resource value: 0x7f0e01d6
        public static final int right_side=0x7f0e01d6;
        // aapt resource value: 0x7f0e0023
        public static final int start=0x7f0e0023;
        // aapt resource value: 0x7f0e010b
        public static final int status_bar_latest_event_content=0x7f0e010b;
        // aapt resource value: 0x7f0e0018
        public static final int text=0x7f0e0018;
        // aapt resource value: 0x7f0e0019
        public static final int text2=0x7f0e0019;
        // aapt resource value: 0x7f0e01d7
        public static final int time=0x7f0e01d7;
        // aapt resource value: 0x7f0e001a
        public static final int title=0x7f0e001a;
        // aapt resource value: 0x7f0e0024
        public static final int top=0x7f0e0024;
    }

    public static final class integer {
        // aapt resource value: 0x7f0f0002
        public static final int cancel_button_image_alpha=0x7f0f0002;
        // aapt resource value: 0x7f0f0007
        public static final int status_bar_notification_info_maxnum=0x7f0f0007;
    }

    public static final class string {
        // aapt resource value: 0x7f080013
        public static final int status_bar_notification_info_overflow=0x7f080013;
    }

    public static final class style {
        // aapt resource value: 0x7f0a008c
        public static final int TextAppearance_Compat_Notification=0x7f0a008c;
        // aapt resource value: 0x7f0a008d
        public static final int TextAppearance_Compat_Notification_Info=0x7f0a008d;
        // aapt resource value: 0x7f0a008e
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0a008e;
        // aapt resource value: 0x7f0a010d
        public static final int TextAppearance_Compat_Notification_Line2=0x7f0a010d;
        // aapt resource value: 0x7f0a010e
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0a010e;
        // aapt resource value: 0x7f0a008f
        public static final int TextAppearance_Compat_Notification_Media=0x7f0a008f;
        // aapt resource value: 0x7f0a0090
        public static final int TextAppearance_Compat_Notification_Time=0x7f0a0090;
        // aapt resource value: 0x7f0a0091
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0a0091;
        // aapt resource value: 0x7f0a0092
        public static final int TextAppearance_Compat_Notification_Title=0x7f0a0092;
        // aapt resource value: 0x7f0a0093
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0a0093;
        // aapt resource value: 0x7f0a0094
        public static final int Widget_Compat_NotificationActionContainer=0x7f0a0094;
        // aapt resource value: 0x7f0a0095
        public static final int Widget_Compat_NotificationActionText=0x7f0a0095;
    }

    public static final class styleable {
        // aapt resource value: { 0x010101a5,0x0101031f,0x7f0100dc }
        public static final int[] ColorStateListItem={
            0x010101a5, 0x0101031f, 0x7f0100dc};
        // aapt resource value: 0
        public static final int ColorStateListItem_android_color=0;
        // aapt resource value: 1
        public static final int ColorStateListItem_android_alpha=1;
        // aapt resource value: 2
        public static final int ColorStateListItem_alpha=2;
        // aapt resource value: { 0x7f0100fb,0x7f0100fc,0x7f0100fd,0x7f0100fe,0x7f0100ff,0x7f010100 }
        public static final int[] FontFamily={
            0x7f0100fb, 0x7f0100fc, 0x7f0100fd, 0x7f0100fe,
            0x7f0100ff, 0x7f010100};
        // aapt resource value: 0
        public static final int FontFamily_fontProviderAuthority=0;
        // aapt resource value: 1
        public static final int FontFamily_fontProviderPackage=1;
        // aapt resource value: 2
        public static final int FontFamily_fontProviderQuery=2;
        // aapt resource value: 3
        public static final int FontFamily_fontProviderCerts=3;
        // aapt resource value: 4
        public static final int FontFamily_fontProviderFetchStrategy=4;
        // aapt resource value: 5
        public static final int FontFamily_fontProviderFetchTimeout=5;
        // aapt resource value: { 0x7f010101,0x7f010102,0x7f010103 }
        public static final int[] FontFamilyFont={
            0x7f010101, 0x7f010102, 0x7f010103};
        // aapt resource value: 1
        public static final int FontFamilyFont_font=1;
        // aapt resource value: 0
        public static final int FontFamilyFont_fontStyle=0;
        // aapt resource value: 2
        public static final int FontFamilyFont_fontWeight=2;
    }
}
