/*
 * Gives each image resource name a fixed int identifier of the form 0x7f0dXXXX, so code can refer
 * to an image by a named constant instead of a raw number. The fields hold no state and have no
 * call order. Their values are unique and rise strictly in declaration order.
 */
package com.elnolia.wd.collect;

public final class R$mipmap {
    /**
     * Each field is a constant variable, so javac copies its value into every class that reads it;
     * a changed value reaches those classes only after they are recompiled.
     */
    public static final int ic_launcher = 0x7f0d0000;
    public static final int ic_launcher_round = 0x7f0d0001;
    public static final int ic_menu_back_dark = 0x7f0d0002;
    public static final int ic_menu_back_light = 0x7f0d0003;
    public static final int ic_network = 0x7f0d0004;
    public static final int icon_ali_logo = 0x7f0d0005;
    /**
     * Values skip numbers here, going from 0x7f0d0005 straight to 0x7f0d0007, so an identifier
     * cannot in general be found by adding one to its neighbour.
     */
    public static final int icon_back = 0x7f0d0007;
    public static final int icon_close = 0x7f0d000b;
    public static final int icon_close_back = 0x7f0d000c;
    public static final int icon_close_black = 0x7f0d000d;
    public static final int icon_close_circle = 0x7f0d000e;
    public static final int icon_close_circle_black = 0x7f0d000f;
    public static final int icon_close_circle_white = 0x7f0d0010;
    public static final int icon_copy = 0x7f0d0017;
    public static final int icon_copy_write = 0x7f0d0019;
    public static final int icon_delete_write = 0x7f0d001a;
    public static final int icon_down_jiao = 0x7f0d001b;
    public static final int icon_empty = 0x7f0d001d;
    public static final int icon_exchange = 0x7f0d001e;
    public static final int icon_like_select = 0x7f0d0024;
    public static final int icon_login_phone = 0x7f0d0025;
    public static final int icon_main_voice = 0x7f0d0038;
    public static final int icon_pitch_on = 0x7f0d003c;
    public static final int icon_right_black_back = 0x7f0d0040;
    public static final int icon_select_item = 0x7f0d0043;
    public static final int icon_serch = 0x7f0d0044;
    public static final int icon_share = 0x7f0d0045;
    /**
     * The three sound_left values are consecutive, 0x7f0d0048 through 0x7f0d004a.
     */
    public static final int icon_sound_left_1 = 0x7f0d0048;
    public static final int icon_sound_left_2 = 0x7f0d0049;
    public static final int icon_sound_left_3 = 0x7f0d004a;
    public static final int icon_unlike = 0x7f0d004c;
    public static final int icon_unselect_item = 0x7f0d004d;
    public static final int icon_vip = 0x7f0d004e;
    /**
     * The fourteen voice values run without a gap: icon_voice_01 is 0x7f0d0054, and adding 13
     * gives 0x7f0d0061, which is icon_voice_14, so an entry's offset from the first is its suffix
     * minus one.
     */
    public static final int icon_voice_01 = 0x7f0d0054;
    public static final int icon_voice_02 = 0x7f0d0055;
    public static final int icon_voice_03 = 0x7f0d0056;
    public static final int icon_voice_04 = 0x7f0d0057;
    public static final int icon_voice_05 = 0x7f0d0058;
    public static final int icon_voice_06 = 0x7f0d0059;
    public static final int icon_voice_07 = 0x7f0d005a;
    public static final int icon_voice_08 = 0x7f0d005b;
    public static final int icon_voice_09 = 0x7f0d005c;
    public static final int icon_voice_10 = 0x7f0d005d;
    public static final int icon_voice_11 = 0x7f0d005e;
    public static final int icon_voice_12 = 0x7f0d005f;
    public static final int icon_voice_13 = 0x7f0d0060;
    public static final int icon_voice_14 = 0x7f0d0061;
    public static final int rotate_progress_back_bg = 0x7f0d0069;
    public static final int rotate_progress_front_bg = 0x7f0d006a;

    /**
     * The private constructor, together with final on the class, means no instance or subclass can
     * be made from outside, so the class serves only as a holder for its constants.
     */
    private R$mipmap() {
    }
}
