/*
 * Maps string resource names to the int IDs that Android string lookups take, as constants only,
 * listed in name order and grouped by prefix. Every value shares package byte 0x7f and type byte
 * 0x0e, and the low 16 bits number the entry. Unlike the mipmap IDs, these entry numbers skip
 * values in several places, for example from 0x001a to 0x001e. No ID can therefore be worked out
 * from a neighbor's. Callers hand these ints to the platform to get configuration-specific text,
 * and a number that does not match the built resource table resolves to another string or fails
 * the lookup.
 */
package com.elnolia.wd.main;

/**
 * Fields here are compile-time constants, so Java copies each value into the classes that read it.
 * A changed number takes effect elsewhere only when those classes are rebuilt too.
 */
public final class R$string {
  /**
   * Worked example: 0x7f0e0000 splits into package 0x7f, type 0x0e and entry 0x0000, which makes
   * this the first string entry. The abc_ group then runs consecutively up to entry 0x001a.
   */
  public static final int abc_action_bar_home_description = 0x7f0e0000;

  public static final int abc_action_bar_up_description = 0x7f0e0001;

  public static final int abc_action_menu_overflow_description = 0x7f0e0002;

  public static final int abc_action_mode_done = 0x7f0e0003;

  public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;

  public static final int abc_activitychooserview_choose_application = 0x7f0e0005;

  public static final int abc_capital_off = 0x7f0e0006;

  public static final int abc_capital_on = 0x7f0e0007;

  public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;

  public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;

  public static final int abc_menu_function_shortcut_label = 0x7f0e000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;

  public static final int abc_menu_space_shortcut_label = 0x7f0e000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;

  public static final int abc_prepend_shortcut_label = 0x7f0e0011;

  public static final int abc_search_hint = 0x7f0e0012;

  public static final int abc_searchview_description_clear = 0x7f0e0013;

  public static final int abc_searchview_description_query = 0x7f0e0014;

  public static final int abc_searchview_description_search = 0x7f0e0015;

  public static final int abc_searchview_description_submit = 0x7f0e0016;

  public static final int abc_searchview_description_voice = 0x7f0e0017;

  public static final int abc_shareactionprovider_share_with = 0x7f0e0018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;

  public static final int abc_toolbar_collapse_description = 0x7f0e001a;

  /**
   * The agentweb_ group starts at entry 0x001e, four past the previous field's 0x001a, and runs
   * without gaps through 0x0038. The five agentweb_message_show_ssl entries take 0x0030 to 0x0035.
   */
  public static final int agentweb_camera = 0x7f0e001e;

  public static final int agentweb_cancel = 0x7f0e001f;

  public static final int agentweb_click_open = 0x7f0e0020;

  public static final int agentweb_coming_soon_download = 0x7f0e0021;

  public static final int agentweb_continue = 0x7f0e0022;

  public static final int agentweb_current_downloaded_length = 0x7f0e0023;

  public static final int agentweb_current_downloading_progress = 0x7f0e0024;

  public static final int agentweb_default_page_error = 0x7f0e0025;

  public static final int agentweb_download = 0x7f0e0026;

  public static final int agentweb_download_fail = 0x7f0e0027;

  public static final int agentweb_download_task_has_been_exist = 0x7f0e0028;

  public static final int agentweb_file_chooser = 0x7f0e0029;

  public static final int agentweb_file_download = 0x7f0e002a;

  public static final int agentweb_honeycomblow = 0x7f0e002b;

  public static final int agentweb_leave = 0x7f0e002c;

  public static final int agentweb_leave_app_and_go_other_page = 0x7f0e002d;

  public static final int agentweb_loading = 0x7f0e002e;

  public static final int agentweb_max_file_length_limit = 0x7f0e002f;

  public static final int agentweb_message_show_continue = 0x7f0e0030;

  public static final int agentweb_message_show_ssl_error = 0x7f0e0031;

  public static final int agentweb_message_show_ssl_expired = 0x7f0e0032;

  public static final int agentweb_message_show_ssl_hostname_mismatch = 0x7f0e0033;

  public static final int agentweb_message_show_ssl_not_yet_valid = 0x7f0e0034;

  public static final int agentweb_message_show_ssl_untrusted = 0x7f0e0035;

  public static final int agentweb_tips = 0x7f0e0036;

  public static final int agentweb_title_ssl_error = 0x7f0e0037;

  public static final int agentweb_trickter = 0x7f0e0038;

  public static final int agree_privacy_policy = 0x7f0e0039;

  /**
   * Here the IDs jump from 0x0039 to 0x003d, another place where neighboring fields do not hold
   * consecutive entry numbers.
   */
  public static final int app_name = 0x7f0e003d;

  public static final int appbar_scrolling_view_behavior = 0x7f0e003e;

  public static final int authsdk_app_name = 0x7f0e003f;

  public static final int bottom_sheet_behavior = 0x7f0e0045;

  public static final int character_counter_content_description = 0x7f0e004b;

  public static final int character_counter_pattern = 0x7f0e004c;

  public static final int custom_toast = 0x7f0e0052;

  /**
   * agree_privacy_policy (0x0039) and this entry (0x0059) are far apart because fields are ordered
   * by full name, not by meaning. A pair like this must be looked up by each name separately.
   */
  public static final int disagree_privacy_policy = 0x7f0e0059;

  /**
   * The download_ group repeats several suffixes of the agentweb_ group, such as click_open, tips
   * and trickter, yet each name has its own ID. For click_open that is 0x005b against 0x0020, so
   * swapping one prefix for the other changes which string is shown.
   */
  public static final int download_click_open = 0x7f0e005b;

  public static final int download_coming_soon_download = 0x7f0e005c;

  public static final int download_current_downloaded_length = 0x7f0e005d;

  public static final int download_current_downloading_progress = 0x7f0e005e;

  public static final int download_download_fail = 0x7f0e005f;

  public static final int download_file_download = 0x7f0e0060;

  public static final int download_paused = 0x7f0e0061;

  public static final int download_tips = 0x7f0e0062;

  public static final int download_trickter = 0x7f0e0063;

  public static final int empty = 0x7f0e0065;

  public static final int fab_transformation_scrim_behavior = 0x7f0e006b;

  public static final int fab_transformation_sheet_behavior = 0x7f0e006c;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f0e0080;

  /**
   * The hms_ group runs consecutively from 0x0083 to 0x009d. Its cancel, confirm and retry entries
   * are distinct from string_cancle and string_confirm and carry different IDs.
   */
  public static final int hms_abort = 0x7f0e0083;

  public static final int hms_abort_message = 0x7f0e0084;

  public static final int hms_apk_not_installed_hints = 0x7f0e0085;

  public static final int hms_bindfaildlg_message = 0x7f0e0086;

  public static final int hms_bindfaildlg_title = 0x7f0e0087;

  public static final int hms_cancel = 0x7f0e0088;

  public static final int hms_check_failure = 0x7f0e0089;

  public static final int hms_check_no_update = 0x7f0e008a;

  public static final int hms_checking = 0x7f0e008b;

  public static final int hms_confirm = 0x7f0e008c;

  public static final int hms_download_failure = 0x7f0e008d;

  public static final int hms_download_no_space = 0x7f0e008e;

  public static final int hms_download_retry = 0x7f0e008f;

  public static final int hms_downloading = 0x7f0e0090;

  public static final int hms_downloading_loading = 0x7f0e0091;

  public static final int hms_downloading_new = 0x7f0e0092;

  public static final int hms_gamebox_name = 0x7f0e0093;

  public static final int hms_install = 0x7f0e0094;

  public static final int hms_install_message = 0x7f0e0095;

  public static final int hms_is_spoof = 0x7f0e0096;

  public static final int hms_push_channel = 0x7f0e0097;

  public static final int hms_retry = 0x7f0e0098;

  public static final int hms_spoof_hints = 0x7f0e0099;

  public static final int hms_update = 0x7f0e009a;

  public static final int hms_update_message = 0x7f0e009b;

  public static final int hms_update_message_new = 0x7f0e009c;

  public static final int hms_update_title = 0x7f0e009d;

  public static final int identifier_hiad_str_2 = 0x7f0e00a3;

  public static final int identifier_hiad_str_3 = 0x7f0e00a4;

  /**
   * login_express_agreement and login_mode sit at 0x00b8 and 0x00b9, apart from the string_login
   * entries at 0x0145 to 0x0148. Login text is therefore split across two prefixes, and each entry
   * must be looked up by its own name.
   */
  public static final int login_express_agreement = 0x7f0e00b8;

  public static final int login_mode = 0x7f0e00b9;

  public static final int main_edit_test = 0x7f0e00be;

  public static final int mtrl_chip_close_icon_content_description = 0x7f0e00c2;

  public static final int option_languages = 0x7f0e00ce;

  public static final int password_toggle_content_description = 0x7f0e00d4;

  public static final int path_password_eye = 0x7f0e00d5;

  public static final int path_password_eye_mask_strike_through = 0x7f0e00d6;

  public static final int path_password_eye_mask_visible = 0x7f0e00d7;

  public static final int path_password_strike_through = 0x7f0e00d8;

  /**
   * This entry, phone_number_not_null and verification_code_not_null (0x00dc, 0x00dd, 0x01bd) are
   * separate entries. Each input check picks its own message by name.
   */
  public static final int phone_number_length_error = 0x7f0e00dc;

  public static final int phone_number_not_null = 0x7f0e00dd;

  public static final int please_select_agreement = 0x7f0e00df;

  public static final int push_cat_body = 0x7f0e00e2;

  public static final int push_cat_head = 0x7f0e00e3;

  public static final int search_menu_title = 0x7f0e00f9;

  public static final int simple_privacy_policy = 0x7f0e00fc;

  public static final int simple_user_policy = 0x7f0e00fd;

  /**
   * The srl_ group spans 0x00ff to 0x010f with no gaps. It runs component and content entries
   * first, then the footer states, then the header states, all in name order.
   */
  public static final int srl_component_falsify = 0x7f0e00ff;

  public static final int srl_content_empty = 0x7f0e0100;

  public static final int srl_footer_failed = 0x7f0e0101;

  public static final int srl_footer_finish = 0x7f0e0102;

  public static final int srl_footer_loading = 0x7f0e0103;

  public static final int srl_footer_nothing = 0x7f0e0104;

  public static final int srl_footer_pulling = 0x7f0e0105;

  public static final int srl_footer_refreshing = 0x7f0e0106;

  public static final int srl_footer_release = 0x7f0e0107;

  public static final int srl_header_failed = 0x7f0e0108;

  public static final int srl_header_finish = 0x7f0e0109;

  public static final int srl_header_loading = 0x7f0e010a;

  public static final int srl_header_pulling = 0x7f0e010b;

  public static final int srl_header_refreshing = 0x7f0e010c;

  public static final int srl_header_release = 0x7f0e010d;

  public static final int srl_header_secondary = 0x7f0e010e;

  public static final int srl_header_update = 0x7f0e010f;

  /**
   * This entry is 0x0110, and the next field starts at 0x0112, so the IDs skip one entry between
   * these two groups.
   */
  public static final int status_bar_notification_info_overflow = 0x7f0e0110;

  /**
   * The string_ group is the longest run here, from string_about_me at 0x0112 to string_xing at
   * 0x018e, with consecutive entries throughout. Every field in this class with an ID between
   * those two belongs to this group.
   */
  public static final int string_about_me = 0x7f0e0112;

  public static final int string_ali_confirm = 0x7f0e0113;

  public static final int string_audio_translate = 0x7f0e0114;

  public static final int string_auth_wx = 0x7f0e0115;

  public static final int string_auth_zfb = 0x7f0e0116;

  public static final int string_auto_continue = 0x7f0e0117;

  public static final int string_automation_read = 0x7f0e0118;

  public static final int string_binbing_ali_content = 0x7f0e0119;

  public static final int string_binding_phone_confirm = 0x7f0e011a;

  public static final int string_binding_phone_content = 0x7f0e011b;

  public static final int string_call = 0x7f0e011c;

  public static final int string_camera_translate = 0x7f0e011d;

  public static final int string_cancle = 0x7f0e011e;

  public static final int string_check_select = 0x7f0e011f;

  public static final int string_clear_content = 0x7f0e0120;

  public static final int string_click_stop = 0x7f0e0121;

  public static final int string_click_translate_content = 0x7f0e0122;

  public static final int string_click_voice = 0x7f0e0123;

  public static final int string_collect = 0x7f0e0124;

  public static final int string_collect_click_repeatedly = 0x7f0e0125;

  public static final int string_collect_empty = 0x7f0e0126;

  public static final int string_collect_my = 0x7f0e0127;

  public static final int string_collect_success = 0x7f0e0128;

  public static final int string_concurrent_vip_tip_content = 0x7f0e0129;

  public static final int string_confirm = 0x7f0e012a;

  public static final int string_copy = 0x7f0e012b;

  public static final int string_copy_content_fail = 0x7f0e012c;

  public static final int string_copy_content_img = 0x7f0e012d;

  public static final int string_copy_success = 0x7f0e012e;

  public static final int string_count_down_content = 0x7f0e012f;

  public static final int string_deete = 0x7f0e0130;

  public static final int string_delete_collect_success = 0x7f0e0131;

  public static final int string_delete_content_fail = 0x7f0e0132;

  public static final int string_delete_success = 0x7f0e0133;

  public static final int string_email = 0x7f0e0134;

  public static final int string_email_confrim = 0x7f0e0135;

  public static final int string_empty_content = 0x7f0e0136;

  public static final int string_empty_refund_list = 0x7f0e0137;

  public static final int string_evaluate = 0x7f0e0138;

  public static final int string_first_login_tip_content = 0x7f0e0139;

  public static final int string_free_tip_content = 0x7f0e013a;

  public static final int string_from_default = 0x7f0e013b;

  public static final int string_get_code = 0x7f0e013c;

  public static final int string_input_cause = 0x7f0e013d;

  public static final int string_input_code = 0x7f0e013e;

  public static final int string_input_content_from_to_not_same = 0x7f0e013f;

  public static final int string_input_content_not_null = 0x7f0e0140;

  public static final int string_input_name = 0x7f0e0141;

  public static final int string_input_order_id = 0x7f0e0142;

  public static final int string_input_other = 0x7f0e0143;

  public static final int string_input_phone = 0x7f0e0144;

  public static final int string_login = 0x7f0e0145;

  public static final int string_login_out = 0x7f0e0146;

  public static final int string_login_sign = 0x7f0e0147;

  public static final int string_login_tip_content = 0x7f0e0148;

  public static final int string_max_input = 0x7f0e0149;

  public static final int string_me_vip_title = 0x7f0e014a;

  public static final int string_new_recharge_privilege = 0x7f0e014b;

  public static final int string_no_translate = 0x7f0e014c;

  public static final int string_no_translate_record = 0x7f0e014d;

  public static final int string_no_vip_title = 0x7f0e014e;

  public static final int string_order_id = 0x7f0e014f;

  public static final int string_order_money_content = 0x7f0e0150;

  public static final int string_phone_login_content = 0x7f0e0151;

  public static final int string_privacy_agreement = 0x7f0e0152;

  public static final int string_privilege = 0x7f0e0153;

  public static final int string_problem_system_chat = 0x7f0e0154;

  public static final int string_read_speed = 0x7f0e0155;

  public static final int string_recharge_content = 0x7f0e0156;

  public static final int string_recharge_dialog_privilege = 0x7f0e0157;

  public static final int string_recharge_success_content = 0x7f0e0158;

  public static final int string_recharge_success_content1 = 0x7f0e0159;

  public static final int string_recharge_success_content2 = 0x7f0e015a;

  public static final int string_recharge_success_content3 = 0x7f0e015b;

  public static final int string_recharge_success_content4 = 0x7f0e015c;

  /**
   * This takes 0x015d, the entry directly after string_recharge_success_content4 at 0x015c. The
   * digit in a name is therefore not an offset into the ID range.
   */
  public static final int string_recharge_success_content6 = 0x7f0e015d;

  public static final int string_refund = 0x7f0e015e;

  /**
   * string_refund_01 to string_refund_06 take consecutive IDs 0x015f to 0x0164. As elsewhere,
   * choose each one by name, since the class gives no rule tying the suffix to an offset.
   */
  public static final int string_refund_01 = 0x7f0e015f;

  public static final int string_refund_02 = 0x7f0e0160;

  public static final int string_refund_03 = 0x7f0e0161;

  public static final int string_refund_04 = 0x7f0e0162;

  public static final int string_refund_05 = 0x7f0e0163;

  public static final int string_refund_06 = 0x7f0e0164;

  public static final int string_refund_click = 0x7f0e0165;

  public static final int string_refund_content = 0x7f0e0166;

  public static final int string_refund_list_title = 0x7f0e0167;

  public static final int string_refund_title = 0x7f0e0168;

  public static final int string_refunded_content = 0x7f0e0169;

  public static final int string_renew_cancle = 0x7f0e016a;

  public static final int string_renew_setting = 0x7f0e016b;

  public static final int string_rephotograph = 0x7f0e016c;

  public static final int string_save_img = 0x7f0e016d;

  public static final int string_save_success = 0x7f0e016e;

  public static final int string_search_content = 0x7f0e016f;

  public static final int string_share_img = 0x7f0e0170;

  public static final int string_show_all = 0x7f0e0171;

  public static final int string_system_chat = 0x7f0e0172;

  public static final int string_system_chat_content = 0x7f0e0173;

  public static final int string_system_chat_content_phone = 0x7f0e0174;

  public static final int string_system_chat_time = 0x7f0e0175;

  public static final int string_system_error = 0x7f0e0176;

  public static final int string_text_edit_title = 0x7f0e0177;

  public static final int string_to_default = 0x7f0e0178;

  public static final int string_translate = 0x7f0e0179;

  public static final int string_translate_fail = 0x7f0e017a;

  public static final int string_translate_record = 0x7f0e017b;

  public static final int string_translate_record_detail = 0x7f0e017c;

  public static final int string_translate_record_list = 0x7f0e017d;

  public static final int string_user_agreement = 0x7f0e017e;

  public static final int string_user_detail_title = 0x7f0e017f;

  public static final int string_vip_confirm = 0x7f0e0180;

  public static final int string_vip_confirm_content = 0x7f0e0181;

  public static final int string_vip_content_Id = 0x7f0e0182;

  public static final int string_vip_level_1 = 0x7f0e0183;

  public static final int string_vip_level_2 = 0x7f0e0184;

  public static final int string_vip_level_title = 0x7f0e0185;

  public static final int string_vip_privilege = 0x7f0e0186;

  public static final int string_vip_recharge = 0x7f0e0187;

  public static final int string_vip_time = 0x7f0e0188;

  public static final int string_vip_time_title = 0x7f0e0189;

  public static final int string_vip_title = 0x7f0e018a;

  public static final int string_voice_stop = 0x7f0e018b;

  public static final int string_voice_translate = 0x7f0e018c;

  public static final int string_write_off = 0x7f0e018d;

  public static final int string_xing = 0x7f0e018e;

  /**
   * This entry (0x0191) and system_default_channel (0x0193) again skip an entry between them, as
   * does the step from 0x0193 up to the title_ group at 0x0196.
   */
  public static final int switch_msg = 0x7f0e0191;

  public static final int system_default_channel = 0x7f0e0193;

  /**
   * The title_ group runs consecutively from 0x0196 to 0x019d. title_voice_concurrent sorts
   * directly after title_voice because a name that is a prefix of another comes first.
   */
  public static final int title_collect = 0x7f0e0196;

  public static final int title_home = 0x7f0e0197;

  public static final int title_img = 0x7f0e0198;

  public static final int title_my = 0x7f0e0199;

  public static final int title_text = 0x7f0e019a;

  public static final int title_voice = 0x7f0e019b;

  public static final int title_voice_concurrent = 0x7f0e019c;

  public static final int title_word = 0x7f0e019d;

  /**
   * The upsdk_ group spans 0x01a3 to 0x01b9 without gaps. The last string field,
   * verification_code_not_null, then follows at 0x01bd.
   */
  public static final int upsdk_app_dl_installing = 0x7f0e01a3;

  public static final int upsdk_app_download_info_new = 0x7f0e01a4;

  public static final int upsdk_app_size = 0x7f0e01a5;

  public static final int upsdk_app_version = 0x7f0e01a6;

  public static final int upsdk_cancel = 0x7f0e01a7;

  public static final int upsdk_checking_update_prompt = 0x7f0e01a8;

  public static final int upsdk_choice_update = 0x7f0e01a9;

  public static final int upsdk_connect_server_fail_prompt_toast = 0x7f0e01aa;

  public static final int upsdk_detail = 0x7f0e01ab;

  public static final int upsdk_getting_message_fail_prompt_toast = 0x7f0e01ac;

  public static final int upsdk_install = 0x7f0e01ad;

  public static final int upsdk_no_available_network_prompt_toast = 0x7f0e01ae;

  public static final int upsdk_ota_app_name = 0x7f0e01af;

  public static final int upsdk_ota_cancel = 0x7f0e01b0;

  public static final int upsdk_ota_force_cancel_new = 0x7f0e01b1;

  public static final int upsdk_ota_notify_updatebtn = 0x7f0e01b2;

  public static final int upsdk_ota_title = 0x7f0e01b3;

  public static final int upsdk_storage_utils = 0x7f0e01b4;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f0e01b5;

  public static final int upsdk_third_app_dl_install_failed = 0x7f0e01b6;

  public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f0e01b7;

  public static final int upsdk_update_check_no_new_version = 0x7f0e01b8;

  public static final int upsdk_updating = 0x7f0e01b9;

  public static final int verification_code_not_null = 0x7f0e01bd;

  /**
   * The private constructor stops instantiation and final stops subclassing, so the class only
   * carries these constants.
   */
  private R$string() {
  }
}
