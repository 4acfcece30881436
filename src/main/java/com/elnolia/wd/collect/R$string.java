/*
 * Gives each text resource name a fixed int identifier of the form 0x7f0eXXXX, so code can name a
 * string by constant instead of by a raw number. Like the image constants in the same package,
 * these fields are compile-time values with no state, shared data or required call order. Only
 * their numbers matter, and those numbers are unique and strictly increase in declaration order.
 * Because every value starts with 0x7f0e, no field in this class is zero.
 */
package com.elnolia.wd.collect;

public final class R$string {
    /**
     * The abc_ entries run without a gap from 0x7f0e0000 to 0x7f0e001a, which makes 27 constants,
     * one per line in this block.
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
     * After 0x7f0e001a the next value is 0x7f0e001d, so the sequence is not dense, and code must
     * use the named constant rather than an offset from another entry.
     */
    public static final int app_name = 0x7f0e001d;
    public static final int appbar_scrolling_view_behavior = 0x7f0e001e;
    public static final int authsdk_app_name = 0x7f0e001f;
    public static final int bottom_sheet_behavior = 0x7f0e0020;
    public static final int character_counter_content_description = 0x7f0e0021;
    public static final int character_counter_pattern = 0x7f0e0022;
    /**
     * The int value here is 0x7f0e0025 whatever the name suggests, so callers get a nonzero
     * identifier like every other field.
     */
    public static final int empty = 0x7f0e0025;
    public static final int fab_transformation_scrim_behavior = 0x7f0e0026;
    public static final int fab_transformation_sheet_behavior = 0x7f0e0027;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0e0028;
    public static final int identifier_hiad_str_2 = 0x7f0e0029;
    public static final int identifier_hiad_str_3 = 0x7f0e002a;
    public static final int main_edit_test = 0x7f0e002d;
    public static final int mtrl_chip_close_icon_content_description = 0x7f0e002e;
    public static final int option_languages = 0x7f0e002f;
    public static final int password_toggle_content_description = 0x7f0e0030;
    public static final int path_password_eye = 0x7f0e0031;
    public static final int path_password_eye_mask_strike_through = 0x7f0e0032;
    public static final int path_password_eye_mask_visible = 0x7f0e0033;
    public static final int path_password_strike_through = 0x7f0e0034;
    public static final int search_menu_title = 0x7f0e0038;
    /**
     * The srl_ values form one unbroken run from 0x7f0e003b to 0x7f0e004b. Footer entries take
     * 0x3d through 0x43 and header entries take 0x44 through 0x4b, so footer and header
     * identifiers never overlap.
     */
    public static final int srl_component_falsify = 0x7f0e003b;
    public static final int srl_content_empty = 0x7f0e003c;
    public static final int srl_footer_failed = 0x7f0e003d;
    public static final int srl_footer_finish = 0x7f0e003e;
    public static final int srl_footer_loading = 0x7f0e003f;
    public static final int srl_footer_nothing = 0x7f0e0040;
    public static final int srl_footer_pulling = 0x7f0e0041;
    public static final int srl_footer_refreshing = 0x7f0e0042;
    public static final int srl_footer_release = 0x7f0e0043;
    public static final int srl_header_failed = 0x7f0e0044;
    public static final int srl_header_finish = 0x7f0e0045;
    public static final int srl_header_loading = 0x7f0e0046;
    public static final int srl_header_pulling = 0x7f0e0047;
    public static final int srl_header_refreshing = 0x7f0e0048;
    public static final int srl_header_release = 0x7f0e0049;
    public static final int srl_header_secondary = 0x7f0e004a;
    public static final int srl_header_update = 0x7f0e004b;
    /**
     * Values keep strictly increasing to the end of the class, so any duplicate identifier would
     * show as a break in that order.
     */
    public static final int status_bar_notification_info_overflow = 0x7f0e004c;
    public static final int string_ali_confirm = 0x7f0e004e;
    public static final int string_binbing_ali_content = 0x7f0e0054;
    public static final int string_cancle = 0x7f0e0057;
    public static final int string_check_select = 0x7f0e0058;
    public static final int string_clear_content = 0x7f0e0059;
    public static final int string_collect = 0x7f0e005d;
    public static final int string_collect_click_repeatedly = 0x7f0e005e;
    public static final int string_collect_empty = 0x7f0e005f;
    public static final int string_collect_success = 0x7f0e0061;
    public static final int string_confirm = 0x7f0e0063;
    public static final int string_copy = 0x7f0e0064;
    public static final int string_copy_content_fail = 0x7f0e0065;
    public static final int string_copy_success = 0x7f0e0067;
    /**
     * Renaming a field breaks every source reference to it at compile time. Classes compiled
     * earlier already hold the copied number and keep working with it.
     */
    public static final int string_deete = 0x7f0e0069;
    public static final int string_delete_collect_success = 0x7f0e006a;
    public static final int string_delete_content_fail = 0x7f0e006b;
    public static final int string_delete_success = 0x7f0e006c;
    public static final int string_from_default = 0x7f0e0074;
    public static final int string_input_content_from_to_not_same = 0x7f0e0078;
    public static final int string_input_content_not_null = 0x7f0e0079;
    /**
     * Gaps widen toward the end, for example 0x7f0e0079 to 0x7f0e0082 and 0x7f0e0085 to
     * 0x7f0e00a4. The last value, 0x7f0e00af or 175 in its low part, is well above the 93 fields
     * declared here.
     */
    public static final int string_max_input = 0x7f0e0082;
    public static final int string_no_translate_record = 0x7f0e0085;
    public static final int string_save_success = 0x7f0e00a4;
    public static final int string_search_content = 0x7f0e00a5;
    public static final int string_system_error = 0x7f0e00ac;
    public static final int string_to_default = 0x7f0e00ae;
    public static final int string_translate = 0x7f0e00af;

    /**
     * The private constructor, together with final on the class, means no instance or subclass can
     * be made from outside, so the class serves only as a holder for its constants.
     */
    private R$string() {
    }
}
