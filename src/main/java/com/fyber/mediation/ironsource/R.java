package com.fyber.mediation.ironsource;

public final class R {
  public static final class attr {
    public static final int adSize = 2130772003;
    public static final int adSizes = 2130772004;
    public static final int adUnitId = 2130772005;
    public static final int font = 2130772217;
    public static final int fontProviderAuthority = 2130772210;
    public static final int fontProviderCerts = 2130772213;
    public static final int fontProviderFetchStrategy = 2130772214;
    public static final int fontProviderFetchTimeout = 2130772215;
    public static final int fontProviderPackage = 2130772211;
    public static final int fontProviderQuery = 2130772212;
    public static final int fontStyle = 2130772216;
    public static final int fontWeight = 2130772218;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131427328;
  }
  public static final class color {
    public static final int notification_action_color_filter = 2131558400;
    public static final int notification_icon_bg_color = 2131558528;
    public static final int notification_material_background_media_default_color = 2131558529;
    public static final int primary_text_default_material_dark = 2131558534;
    public static final int ripple_material_light = 2131558539;
    public static final int secondary_text_default_material_dark = 2131558540;
    public static final int secondary_text_default_material_light = 2131558541;
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131296371;
    public static final int compat_button_inset_vertical_material = 2131296372;
    public static final int compat_button_padding_horizontal_material = 2131296373;
    public static final int compat_button_padding_vertical_material = 2131296374;
    public static final int compat_control_corner_material = 2131296375;
    public static final int notification_action_icon_size = 2131296461;
    public static final int notification_action_text_size = 2131296462;
    public static final int notification_big_circle_margin = 2131296463;
    public static final int notification_content_margin_start = 2131296284;
    public static final int notification_large_icon_height = 2131296464;
    public static final int notification_large_icon_width = 2131296465;
    public static final int notification_main_column_padding_top = 2131296285;
    public static final int notification_media_narrow_margin = 2131296286;
    public static final int notification_right_icon_size = 2131296466;
    public static final int notification_right_side_padding_top = 2131296282;
    public static final int notification_small_icon_background_padding = 2131296467;
    public static final int notification_small_icon_size_as_large = 2131296468;
    public static final int notification_subtext_size = 2131296469;
    public static final int notification_top_pad = 2131296470;
    public static final int notification_top_pad_large_text = 2131296471;
  }
  public static final class drawable {
    public static final int notification_action_background = 2130837724;
    public static final int notification_bg = 2130837725;
    public static final int notification_bg_low = 2130837726;
    public static final int notification_bg_low_normal = 2130837727;
    public static final int notification_bg_low_pressed = 2130837728;
    public static final int notification_bg_normal = 2130837729;
    public static final int notification_bg_normal_pressed = 2130837730;
    public static final int notification_icon_background = 2130837731;
    public static final int notification_template_icon_bg = 2130837736;
    public static final int notification_template_icon_low_bg = 2130837737;
    public static final int notification_tile_bg = 2130837732;
    public static final int notify_panel_notification_icon_bg = 2130837733;
  }
  public static final class id {
    public static final int action0 = 2131624367;
    public static final int action_container = 2131624364;
    public static final int action_divider = 2131624371;
    public static final int action_image = 2131624365;
    public static final int action_text = 2131624366;
    public static final int actions = 2131624380;
    public static final int async = 2131624007;
    public static final int blocking = 2131624008;
    public static final int cancel_action = 2131624368;
    public static final int chronometer = 2131624376;
    public static final int end_padder = 2131624382;
    public static final int forever = 2131624009;
    public static final int icon = 2131624052;
    public static final int icon_group = 2131624381;
    public static final int info = 2131624377;
    public static final int italic = 2131624010;
    public static final int line1 = 2131623943;
    public static final int line3 = 2131623944;
    public static final int media_actions = 2131624370;
    public static final int normal = 2131623966;
    public static final int notification_background = 2131624378;
    public static final int notification_main_column = 2131624373;
    public static final int notification_main_column_container = 2131624372;
    public static final int right_icon = 2131624379;
    public static final int right_side = 2131624374;
    public static final int status_bar_latest_event_content = 2131624369;
    public static final int text = 2131623953;
    public static final int text2 = 2131623954;
    public static final int time = 2131624375;
    public static final int title = 2131623957;
  }
  public static final class integer {
    public static final int cancel_button_image_alpha = 2131492869;
    public static final int google_play_services_version = 2131492871;
    public static final int status_bar_notification_info_maxnum = 2131492880;
  }
  public static final class layout {
    public static final int notification_action = 2130903165;
    public static final int notification_action_tombstone = 2130903166;
    public static final int notification_media_action = 2130903167;
    public static final int notification_media_cancel_action = 2130903168;
    public static final int notification_template_big_media = 2130903169;
    public static final int notification_template_big_media_custom = 2130903170;
    public static final int notification_template_big_media_narrow = 2130903171;
    public static final int notification_template_big_media_narrow_custom = 2130903172;
    public static final int notification_template_custom_big = 2130903173;
    public static final int notification_template_icon_group = 2130903174;
    public static final int notification_template_lines_media = 2130903175;
    public static final int notification_template_media = 2130903176;
    public static final int notification_template_media_custom = 2130903177;
    public static final int notification_template_part_chronometer = 2130903178;
    public static final int notification_template_part_time = 2130903179;
  }
  public static final class string {
    public static final int common_google_play_services_unknown_issue = 2131165232;
    public static final int s1 = 2131165243;
    public static final int s2 = 2131165244;
    public static final int s3 = 2131165245;
    public static final int s4 = 2131165246;
    public static final int s5 = 2131165247;
    public static final int s6 = 2131165248;
    public static final int s7 = 2131165249;
    public static final int status_bar_notification_info_overflow = 2131165251;
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131361928;
    public static final int TextAppearance_Compat_Notification_Info = 2131361929;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131361930;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131362099;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362100;
    public static final int TextAppearance_Compat_Notification_Media = 2131361931;
    public static final int TextAppearance_Compat_Notification_Time = 2131361932;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131361933;
    public static final int TextAppearance_Compat_Notification_Title = 2131361934;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131361935;
    public static final int Theme_IAPTheme = 2131362131;
    public static final int Widget_Compat_NotificationActionContainer = 2131361936;
    public static final int Widget_Compat_NotificationActionText = 2131361937;
  }
  public static final class styleable {
    public static final int[] AdsAttrs = { 0x7f010023, 0x7f010024, 0x7f010025 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] FontFamily = {
      0x7f0100f2, 0x7f0100f3, 0x7f0100f4, 0x7f0100f5,
      0x7f0100f6, 0x7f0100f7 };
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x7f0100f8,
      0x7f0100f9, 0x7f0100fa };
    public static final int FontFamilyFont_font = 4;
    public static final int FontFamilyFont_fontStyle = 3;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
  }
}
