/*
 * Maps each mipmap resource name to the int ID that Android resource APIs take, as compile-time
 * constants with no behavior. Each value follows the platform's 0xPPTTEEEE layout. Here the
 * package byte is 0x7f, the type byte is 0x0d and the low 16 bits number the entry. Across the 117
 * fields, in name order, the IDs run consecutively from 0x7f0d0002 to 0x7f0d0076. The numbers must
 * match the resource table built into the same package; a lookup with any other value reaches a
 * different resource or none.
 */
package com.elnolia.wd.main;

/**
 * Every field is a static final int with a constant initializer, so Java inlines its value into
 * each class that reads it. A number changed here only reaches other code once that code is
 * recompiled as well.
 */
public final class R$mipmap {
  /**
   * Worked example of the layout: 0x7f0d0002 splits into package 0x7f, type 0x0d and entry 0x0002.
   * The type byte keeps these IDs apart from the string IDs (type 0x0e) and xml IDs (type 0x11) in
   * the sibling classes.
   */
  public static final int ic_menu_back_dark = 0x7f0d0002;

  public static final int ic_menu_back_light = 0x7f0d0003;

  public static final int ic_network = 0x7f0d0004;

  public static final int icon_ali_logo = 0x7f0d0005;

  public static final int icon_all_show = 0x7f0d0006;

  public static final int icon_back = 0x7f0d0007;

  public static final int icon_back_black_jiao = 0x7f0d0008;

  public static final int icon_binding_phone_image = 0x7f0d0009;

  public static final int icon_binding_wx = 0x7f0d000a;

  public static final int icon_btn_tip = 0x7f0d000b;

  public static final int icon_check_cause = 0x7f0d000c;

  public static final int icon_close = 0x7f0d000d;

  public static final int icon_close_back = 0x7f0d000e;

  public static final int icon_close_black = 0x7f0d000f;

  public static final int icon_close_circle = 0x7f0d0010;

  public static final int icon_close_circle_black = 0x7f0d0011;

  public static final int icon_close_circle_recharge = 0x7f0d0012;

  public static final int icon_close_circle_white = 0x7f0d0013;

  public static final int icon_close_white = 0x7f0d0014;

  public static final int icon_concurrent_copy = 0x7f0d0015;

  public static final int icon_concurrent_delete = 0x7f0d0016;

  public static final int icon_concurrent_tip = 0x7f0d0017;

  public static final int icon_concurrent_tip_confirm = 0x7f0d0018;

  public static final int icon_copy = 0x7f0d0019;

  public static final int icon_copy_img = 0x7f0d001a;

  public static final int icon_copy_write = 0x7f0d001b;

  public static final int icon_delete_write = 0x7f0d001c;

  public static final int icon_down_jiao = 0x7f0d001d;

  public static final int icon_edit_photo = 0x7f0d001e;

  public static final int icon_empty = 0x7f0d001f;

  public static final int icon_exchange = 0x7f0d0020;

  public static final int icon_flashlight = 0x7f0d0021;

  public static final int icon_img_big = 0x7f0d0022;

  public static final int icon_img_hot = 0x7f0d0023;

  public static final int icon_like_select = 0x7f0d0024;

  public static final int icon_login_phone = 0x7f0d0025;

  public static final int icon_main_audio = 0x7f0d0026;

  public static final int icon_main_audio_bg = 0x7f0d0027;

  public static final int icon_main_audio_bt = 0x7f0d0028;

  public static final int icon_main_float_view = 0x7f0d0029;

  public static final int icon_main_home = 0x7f0d002a;

  public static final int icon_main_home_select = 0x7f0d002b;

  public static final int icon_main_me_bg = 0x7f0d002c;

  public static final int icon_main_me_bottom_bg = 0x7f0d002d;

  public static final int icon_main_me_top_bg = 0x7f0d002e;

  public static final int icon_main_mine = 0x7f0d002f;

  public static final int icon_main_mine_select = 0x7f0d0030;

  public static final int icon_main_photo = 0x7f0d0031;

  public static final int icon_main_photo_bg = 0x7f0d0032;

  public static final int icon_main_photo_bt = 0x7f0d0033;

  public static final int icon_main_text = 0x7f0d0034;

  public static final int icon_main_voice = 0x7f0d0035;

  public static final int icon_main_voice_bg = 0x7f0d0036;

  public static final int icon_main_voice_bt = 0x7f0d0037;

  public static final int icon_newlyweds_price = 0x7f0d0038;

  public static final int icon_newlyweds_top_bg = 0x7f0d0039;

  public static final int icon_photo_saomiao = 0x7f0d003a;

  public static final int icon_pitch_on = 0x7f0d003b;

  public static final int icon_recharge_bnt_bg = 0x7f0d003c;

  public static final int icon_recharge_center_bg = 0x7f0d003d;

  public static final int icon_recharge_custdown_bg = 0x7f0d003e;

  public static final int icon_recharge_custdown_clock = 0x7f0d003f;

  public static final int icon_recharge_dialog_bg = 0x7f0d0040;

  public static final int icon_recharge_success = 0x7f0d0041;

  public static final int icon_recharge_top_bg = 0x7f0d0042;

  public static final int icon_recharge_top_view = 0x7f0d0043;

  /**
   * The three numbered renew icons take consecutive entries 0x0044 to 0x0046. Code should still
   * name each one, because nothing in this class defines the suffix as an offset from
   * icon_renew_1.
   */
  public static final int icon_renew_1 = 0x7f0d0044;

  public static final int icon_renew_2 = 0x7f0d0045;

  public static final int icon_renew_3 = 0x7f0d0046;

  public static final int icon_renew_no_rule = 0x7f0d0047;

  public static final int icon_renew_rlue_select = 0x7f0d0048;

  public static final int icon_renew_rlue_unselect = 0x7f0d0049;

  public static final int icon_renew_rule = 0x7f0d004a;

  public static final int icon_renew_rule_msg = 0x7f0d004b;

  public static final int icon_renew_rule_zfb = 0x7f0d004c;

  public static final int icon_right_black_back = 0x7f0d004d;

  public static final int icon_right_mine_jiao = 0x7f0d004e;

  public static final int icon_save_img = 0x7f0d004f;

  public static final int icon_select_item = 0x7f0d0050;

  public static final int icon_serch = 0x7f0d0051;

  public static final int icon_share = 0x7f0d0052;

  public static final int icon_share_img = 0x7f0d0053;

  public static final int icon_sms_code = 0x7f0d0054;

  /**
   * The three numbered sound icons take consecutive IDs 0x7f0d0055 to 0x7f0d0057. That spacing
   * comes from their places in name order, not from any rule stated here, so select a frame by its
   * constant rather than by adding an index to the first ID.
   */
  public static final int icon_sound_left_1 = 0x7f0d0055;

  public static final int icon_sound_left_2 = 0x7f0d0056;

  public static final int icon_sound_left_3 = 0x7f0d0057;

  public static final int icon_system = 0x7f0d0058;

  public static final int icon_unlike = 0x7f0d0059;

  public static final int icon_unselect_item = 0x7f0d005a;

  public static final int icon_vip = 0x7f0d005b;

  public static final int icon_vip_bg = 0x7f0d005c;

  public static final int icon_vip_me = 0x7f0d005d;

  public static final int icon_vip_nei_advertising = 0x7f0d005e;

  public static final int icon_vip_title = 0x7f0d005f;

  /**
   * The fourteen numbered voice icons occupy 0x7f0d0060 through 0x7f0d006d, one entry apart. The
   * zero-padded suffix is what keeps icon_voice_10 after icon_voice_09 in name order. Refer to
   * each frame by name, since the class ties no frame number to an offset from icon_voice_01.
   */
  public static final int icon_voice_01 = 0x7f0d0060;

  public static final int icon_voice_02 = 0x7f0d0061;

  public static final int icon_voice_03 = 0x7f0d0062;

  public static final int icon_voice_04 = 0x7f0d0063;

  public static final int icon_voice_05 = 0x7f0d0064;

  public static final int icon_voice_06 = 0x7f0d0065;

  public static final int icon_voice_07 = 0x7f0d0066;

  public static final int icon_voice_08 = 0x7f0d0067;

  public static final int icon_voice_09 = 0x7f0d0068;

  public static final int icon_voice_10 = 0x7f0d0069;

  public static final int icon_voice_11 = 0x7f0d006a;

  public static final int icon_voice_12 = 0x7f0d006b;

  public static final int icon_voice_13 = 0x7f0d006c;

  public static final int icon_voice_14 = 0x7f0d006d;

  public static final int icon_voice_concurrent = 0x7f0d006e;

  public static final int icon_voice_translate = 0x7f0d006f;

  public static final int icon_weixinpay = 0x7f0d0070;

  public static final int icon_wuxing_recharge = 0x7f0d0071;

  public static final int icon_wx_login = 0x7f0d0072;

  public static final int icon_zfb_login = 0x7f0d0073;

  public static final int ios_thumb_disable_top = 0x7f0d0074;

  /**
   * These two progress images sit at entries 0x0075 and 0x0076, the last two in this type. An ID
   * with type byte 0x0d above 0x7f0d0076 matches no field in this class.
   */
  public static final int rotate_progress_back_bg = 0x7f0d0075;

  public static final int rotate_progress_front_bg = 0x7f0d0076;

  /**
   * The private constructor blocks instantiation, and final blocks subclassing, so the class
   * serves only as a holder for its constants.
   */
  private R$mipmap() {
  }
}
