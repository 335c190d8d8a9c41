/*
 * Holds a flat table of named int constants with no declared methods and no instance state. Most
 * fields are compile-time constants, so any class that reads one gets the number copied into its
 * own bytecode and never loads this class for it. Seven fields are blank finals set in the static
 * initializer at the end, so reading them is an ordinary static read that loads and initializes
 * this class on first use. Fields are declared in name order, and with the static block counted,
 * their values rise in that same order, so no two fields share a value.
 */
package app.res.drawable;

/**
 * Every member is static, so the class works only as a namespace. Changing a literal here means
 * recompiling every class that reads it, because copies already inlined elsewhere keep the old
 * number until then.
 */
public final class DrawableIds {

    /**
     * First of 86 fields whose values run without a break from 2131230727 up to 2131230812 at
     * abc_vector_test. Each field is exactly one more than the one above it, and 2131230812 -
     * 2131230727 + 1 = 86 matches the count of declarations in the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    /**
     * 2131230728 is 2131230727 + 1. Inserting a new name into this run without renumbering
     * everything after it would either repeat a value or break the rising order that the whole
     * class keeps.
     */
    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    /**
     * The _anim name sorts directly after its base name, since a string sorts before any longer
     * string it begins. abc_btn_check_material is 2131230730, so this one takes 2131230731.
     */
    public static final int abc_btn_check_material_anim = 2131230731;

    /**
     * The _000 and _015 suffixes first differ at '0' versus '1', so _000 takes 2131230732 and _015
     * takes 2131230733.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public static final int abc_btn_colored_material = 2131230734;

    public static final int abc_btn_default_mtrl_shape = 2131230735;

    public static final int abc_btn_radio_material = 2131230736;

    public static final int abc_btn_radio_material_anim = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    /**
     * The same comparison applies here: _00001 and _00012 first differ at a '0' versus a '1',
     * which gives 2131230740 and 2131230741.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    /**
     * Among the three cab_background_ names, internal_bg takes 2131230742, then top_material
     * 2131230743, then top_mtrl_alpha 2131230744. 'material' comes before 'mtrl' because 'a' sorts
     * before 't'.
     */
    public static final int abc_cab_background_internal_bg = 2131230742;

    public static final int abc_cab_background_top_material = 2131230743;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    public static final int abc_control_background_material = 2131230745;

    public static final int abc_dialog_material_background = 2131230746;

    public static final int abc_edit_text_material = 2131230747;

    /**
     * The abc_ic_ names start at 2131230748, right after abc_edit_text_material at 2131230747, so
     * the run has no hole where one name group meets the next.
     */
    public static final int abc_ic_ab_back_material = 2131230748;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public static final int abc_ic_clear_material = 2131230750;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public static final int abc_ic_go_search_api_material = 2131230752;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_overflow_material = 2131230755;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public static final int abc_ic_search_api_material = 2131230759;

    /**
     * star_black_ sizes take 2131230760 through 2131230762, and the star_half_black_ sizes follow
     * at 2131230763 through 2131230765. 'black' sorts before 'half', so all three full-star fields
     * come first.
     */
    public static final int abc_ic_star_black_16dp = 2131230760;

    public static final int abc_ic_star_black_36dp = 2131230761;

    public static final int abc_ic_star_black_48dp = 2131230762;

    public static final int abc_ic_star_half_black_16dp = 2131230763;

    public static final int abc_ic_star_half_black_36dp = 2131230764;

    public static final int abc_ic_star_half_black_48dp = 2131230765;

    public static final int abc_ic_voice_search_api_material = 2131230766;

    /**
     * Each holo pair puts dark before light ('d' before 'l'), here 2131230767 and 2131230768. The
     * list_pressed_ and list_selector_ pairs below repeat that order.
     */
    public static final int abc_item_background_holo_dark = 2131230767;

    public static final int abc_item_background_holo_light = 2131230768;

    public static final int abc_list_divider_material = 2131230769;

    public static final int abc_list_divider_mtrl_alpha = 2131230770;

    public static final int abc_list_focused_holo = 2131230771;

    public static final int abc_list_longpressed_holo = 2131230772;

    public static final int abc_list_pressed_holo_dark = 2131230773;

    public static final int abc_list_pressed_holo_light = 2131230774;

    /**
     * A field's value depends only on its place in name order, not on the length of its name. This
     * long name takes 2131230775, one after abc_list_pressed_holo_light at 2131230774.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

    public static final int abc_list_selector_background_transition_holo_light = 2131230776;

    public static final int abc_list_selector_disabled_holo_dark = 2131230777;

    public static final int abc_list_selector_disabled_holo_light = 2131230778;

    public static final int abc_list_selector_holo_dark = 2131230779;

    public static final int abc_list_selector_holo_light = 2131230780;

    /**
     * abc_menu_hardkey_panel_mtrl_mult (2131230781) and abc_popup_background_mtrl_mult
     * (2131230782) are neighbours because no other abc_ name here sorts between 'menu' and
     * 'popup'.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

    public static final int abc_popup_background_mtrl_mult = 2131230782;

    public static final int abc_ratingbar_indicator_material = 2131230783;

    public static final int abc_ratingbar_material = 2131230784;

    public static final int abc_ratingbar_small_material = 2131230785;

    /**
     * The five scrubber fields take 2131230786 through 2131230790: control_off, the two
     * control_to_pressed steps, primary, then track.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

    /**
     * The seekbar names thumb, tick_mark and track take 2131230791, 2131230792 and 2131230793.
     * They first differ at 'h', 'i' and 'r' after the shared 't'.
     */
    public static final int abc_seekbar_thumb_material = 2131230791;

    public static final int abc_seekbar_tick_mark_material = 2131230792;

    public static final int abc_seekbar_track_material = 2131230793;

    public static final int abc_spinner_mtrl_am_alpha = 2131230794;

    public static final int abc_spinner_textfield_background_material = 2131230795;

    public static final int abc_switch_thumb_material = 2131230796;

    public static final int abc_switch_track_mtrl_alpha = 2131230797;

    /**
     * tab_indicator_material (2131230798) comes before tab_indicator_mtrl_alpha (2131230799)
     * because their first differing characters are 'a' and 't'.
     */
    public static final int abc_tab_indicator_material = 2131230798;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

    /**
     * text_cursor and the text_select_handle_ names come before every textfield_ name because '_'
     * sorts before 'f'. The left, middle and right handle pairs, each dark then light, take
     * 2131230801 through 2131230806.
     */
    public static final int abc_text_cursor_material = 2131230800;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

    /**
     * The five textfield_ fields take 2131230807 through 2131230811. The plain activated and
     * default names sort before the search_ ones, which end with search_material.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

    public static final int abc_textfield_default_mtrl_alpha = 2131230808;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_material = 2131230811;

    /**
     * Ends the first run at 2131230812. No field in this class holds 2131230813, 2131230814 or
     * 2131230815, and the next declared value is 2131230816, so stepping through these numbers by
     * +1 meets three values that have no name here.
     */
    public static final int abc_vector_test = 2131230812;

    /**
     * The four btn_checkbox fields take the consecutive values 2131230816 through 2131230819, in
     * the order checked, checked_to_unchecked, unchecked, unchecked_to_checked.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230816;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230817;

    public static final int btn_checkbox_unchecked_mtrl = 2131230818;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230819;

    /**
     * The radio fields restart at 2131230821, leaving 2131230820 without a field here. The four
     * take 2131230821 through 2131230824 in off, off_to_on, on, on_to_off name order.
     */
    public static final int btn_radio_off_mtrl = 2131230821;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230822;

    public static final int btn_radio_on_mtrl = 2131230823;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230824;

    /**
     * Starts the clock_ group at 2131230825. Counting the six blank finals set in the static
     * block, the group covers 2131230825 through 2131230852 with no hole: 28 values for 28 names.
     */
    public static final int clock_current_location_dial = 2131230825;

    public static final int clock_current_location_hour_hand = 2131230826;

    public static final int clock_current_location_minute_hand = 2131230827;

    public static final int clock_current_location_second_hand = 2131230828;

    /**
     * Day and night variants alternate, day first because 'd' sorts before 'n': dial_day is
     * 2131230829 and dial_night 2131230830. The hour-hand pair follows at 2131230831 and
     * 2131230832.
     */
    public static final int clock_details_dial_day = 2131230829;

    public static final int clock_details_dial_night = 2131230830;

    public static final int clock_details_hour_hand_day = 2131230831;

    public static final int clock_details_hour_hand_night = 2131230832;

    public static final int clock_details_minute_hand_day = 2131230833;

    public static final int clock_details_minute_hand_night = 2131230834;

    public static final int clock_details_second_hand_day = 2131230835;

    /**
     * 2131230836 is the last literal before the clock_dst_ names. The next literal, at
     * clock_favourite_dial_day, is 2131230843, and the six values in between are exactly the ones
     * the static block assigns.
     */
    public static final int clock_details_second_hand_night = 2131230836;

    /**
     * Declared final without an initializer, so the compiler demands exactly one assignment in a
     * static initializer, made at the end as 2131230837. Because it is not a constant variable, it
     * is never inlined into other classes, cannot serve as a switch case label or annotation
     * element value, and a first read of it triggers initialization of this class.
     */
    public static final int clock_dst_dial;

    /**
     * Same blank-final form, assigned 2131230838 in the static block. '_future' sorts before
     * '_now', and its value is the lower of the two.
     */
    public static final int clock_dst_hour_hand_future;

    public static final int clock_dst_hour_hand_now;

    /**
     * Assigned 2131230840, one after clock_dst_hour_hand_now at 2131230839, since 'minute' sorts
     * after 'hour'.
     */
    public static final int clock_dst_minute_hand;

    /**
     * _set_backward gets 2131230841 and _set_forward gets 2131230842. These two close the gap in
     * the clock_ group before clock_favourite_dial_day resumes the literals.
     */
    public static final int clock_dst_set_backward;

    public static final int clock_dst_set_forward;

    /**
     * Literal initializers resume here at 2131230843, one above the highest static-block value of
     * 2131230842. The blank finals therefore hold their name-sorted place in the number line even
     * though their values are written elsewhere.
     */
    public static final int clock_favourite_dial_day = 2131230843;

    public static final int clock_favourite_dial_night = 2131230844;

    public static final int clock_favourite_hour_hand_day = 2131230845;

    public static final int clock_favourite_hour_hand_night = 2131230846;

    public static final int clock_favourite_minute_hand_day = 2131230847;

    public static final int clock_favourite_minute_hand_night = 2131230848;

    public static final int clock_favourite_second_hand_day = 2131230849;

    /**
     * Closes the favourite set at 2131230850. This group repeats the details group's pattern of
     * dial, hour, minute and second, each with day before night: eight values in all.
     */
    public static final int clock_favourite_second_hand_night = 2131230850;

    /**
     * The widget group has only the dial pair, 2131230851 and 2131230852, and 2131230852 is the
     * highest clock_ value.
     */
    public static final int clock_widget_dial_day = 2131230851;

    public static final int clock_widget_dial_night = 2131230852;

    /**
     * Opens a run of 246 flag_details_ fields, from 2131230879 to 2131231124. No field here holds
     * any of the 26 numbers 2131230853 through 2131230878, which lie between the last clock_ value
     * and this one.
     */
    public static final int flag_details_ad = 2131230879;

    public static final int flag_details_ae = 2131230880;

    public static final int flag_details_af = 2131230881;

    public static final int flag_details_ag = 2131230882;

    public static final int flag_details_ai = 2131230883;

    public static final int flag_details_al = 2131230884;

    public static final int flag_details_am = 2131230885;

    /**
     * Suffixes follow plain letter order, so an at 2131230886 sits between am at 2131230885 and ao
     * at 2131230887. Adding a suffix mid-run means every later value in both flag runs must move
     * up to keep the rising order.
     */
    public static final int flag_details_an = 2131230886;

    public static final int flag_details_ao = 2131230887;

    public static final int flag_details_aq = 2131230888;

    public static final int flag_details_ar = 2131230889;

    public static final int flag_details_as = 2131230890;

    public static final int flag_details_at = 2131230891;

    public static final int flag_details_au = 2131230892;

    public static final int flag_details_aw = 2131230893;

    public static final int flag_details_az = 2131230894;

    public static final int flag_details_ba = 2131230895;

    public static final int flag_details_bb = 2131230896;

    public static final int flag_details_bd = 2131230897;

    public static final int flag_details_be = 2131230898;

    public static final int flag_details_bf = 2131230899;

    public static final int flag_details_bg = 2131230900;

    public static final int flag_details_bh = 2131230901;

    public static final int flag_details_bi = 2131230902;

    public static final int flag_details_bj = 2131230903;

    public static final int flag_details_bm = 2131230904;

    public static final int flag_details_bn = 2131230905;

    public static final int flag_details_bo = 2131230906;

    public static final int flag_details_br = 2131230907;

    public static final int flag_details_bs = 2131230908;

    public static final int flag_details_bt = 2131230909;

    public static final int flag_details_bw = 2131230910;

    public static final int flag_details_by = 2131230911;

    public static final int flag_details_bz = 2131230912;

    public static final int flag_details_ca = 2131230913;

    public static final int flag_details_cc = 2131230914;

    public static final int flag_details_cd = 2131230915;

    public static final int flag_details_cf = 2131230916;

    public static final int flag_details_cg = 2131230917;

    public static final int flag_details_ch = 2131230918;

    public static final int flag_details_ci = 2131230919;

    public static final int flag_details_ck = 2131230920;

    public static final int flag_details_cl = 2131230921;

    public static final int flag_details_cm = 2131230922;

    public static final int flag_details_cn = 2131230923;

    public static final int flag_details_co = 2131230924;

    public static final int flag_details_cr = 2131230925;

    public static final int flag_details_cu = 2131230926;

    public static final int flag_details_cv = 2131230927;

    public static final int flag_details_cw = 2131230928;

    public static final int flag_details_cx = 2131230929;

    public static final int flag_details_cy = 2131230930;

    public static final int flag_details_cz = 2131230931;

    public static final int flag_details_de = 2131230932;

    public static final int flag_details_dj = 2131230933;

    public static final int flag_details_dk = 2131230934;

    public static final int flag_details_dm = 2131230935;

    /**
     * do is a Java keyword on its own, but flag_details_do is one longer identifier, so it
     * compiles. The same holds for flag_list_item_do.
     */
    public static final int flag_details_do = 2131230936;

    public static final int flag_details_dz = 2131230937;

    public static final int flag_details_ec = 2131230938;

    public static final int flag_details_ee = 2131230939;

    public static final int flag_details_eg = 2131230940;

    public static final int flag_details_eh = 2131230941;

    public static final int flag_details_er = 2131230942;

    public static final int flag_details_es = 2131230943;

    public static final int flag_details_et = 2131230944;

    public static final int flag_details_fi = 2131230945;

    public static final int flag_details_fj = 2131230946;

    public static final int flag_details_fk = 2131230947;

    public static final int flag_details_fm = 2131230948;

    public static final int flag_details_fo = 2131230949;

    public static final int flag_details_fr = 2131230950;

    public static final int flag_details_ga = 2131230951;

    public static final int flag_details_gb = 2131230952;

    public static final int flag_details_gd = 2131230953;

    public static final int flag_details_ge = 2131230954;

    public static final int flag_details_gf = 2131230955;

    public static final int flag_details_gg = 2131230956;

    public static final int flag_details_gh = 2131230957;

    public static final int flag_details_gi = 2131230958;

    public static final int flag_details_gl = 2131230959;

    public static final int flag_details_gm = 2131230960;

    public static final int flag_details_gn = 2131230961;

    public static final int flag_details_gp = 2131230962;

    public static final int flag_details_gq = 2131230963;

    public static final int flag_details_gr = 2131230964;

    public static final int flag_details_gs = 2131230965;

    public static final int flag_details_gt = 2131230966;

    public static final int flag_details_gu = 2131230967;

    public static final int flag_details_gw = 2131230968;

    public static final int flag_details_gy = 2131230969;

    public static final int flag_details_hk = 2131230970;

    public static final int flag_details_hn = 2131230971;

    public static final int flag_details_hr = 2131230972;

    public static final int flag_details_ht = 2131230973;

    public static final int flag_details_hu = 2131230974;

    public static final int flag_details_id = 2131230975;

    public static final int flag_details_ie = 2131230976;

    public static final int flag_details_il = 2131230977;

    public static final int flag_details_im = 2131230978;

    public static final int flag_details_in = 2131230979;

    public static final int flag_details_io = 2131230980;

    public static final int flag_details_iq = 2131230981;

    public static final int flag_details_ir = 2131230982;

    public static final int flag_details_is = 2131230983;

    public static final int flag_details_it = 2131230984;

    public static final int flag_details_je = 2131230985;

    public static final int flag_details_jm = 2131230986;

    public static final int flag_details_jo = 2131230987;

    public static final int flag_details_jp = 2131230988;

    public static final int flag_details_ke = 2131230989;

    public static final int flag_details_kg = 2131230990;

    public static final int flag_details_kh = 2131230991;

    public static final int flag_details_ki = 2131230992;

    public static final int flag_details_km = 2131230993;

    public static final int flag_details_kn = 2131230994;

    public static final int flag_details_kp = 2131230995;

    public static final int flag_details_kr = 2131230996;

    public static final int flag_details_kw = 2131230997;

    public static final int flag_details_ky = 2131230998;

    public static final int flag_details_kz = 2131230999;

    public static final int flag_details_la = 2131231000;

    public static final int flag_details_lb = 2131231001;

    public static final int flag_details_lc = 2131231002;

    public static final int flag_details_li = 2131231003;

    public static final int flag_details_lk = 2131231004;

    public static final int flag_details_lr = 2131231005;

    public static final int flag_details_ls = 2131231006;

    public static final int flag_details_lt = 2131231007;

    public static final int flag_details_lu = 2131231008;

    public static final int flag_details_lv = 2131231009;

    public static final int flag_details_ly = 2131231010;

    public static final int flag_details_ma = 2131231011;

    public static final int flag_details_mc = 2131231012;

    public static final int flag_details_md = 2131231013;

    public static final int flag_details_me = 2131231014;

    public static final int flag_details_mg = 2131231015;

    public static final int flag_details_mh = 2131231016;

    public static final int flag_details_mk = 2131231017;

    public static final int flag_details_ml = 2131231018;

    public static final int flag_details_mm = 2131231019;

    public static final int flag_details_mn = 2131231020;

    public static final int flag_details_mo = 2131231021;

    public static final int flag_details_mp = 2131231022;

    public static final int flag_details_mq = 2131231023;

    public static final int flag_details_mr = 2131231024;

    public static final int flag_details_ms = 2131231025;

    public static final int flag_details_mt = 2131231026;

    public static final int flag_details_mu = 2131231027;

    public static final int flag_details_mv = 2131231028;

    public static final int flag_details_mw = 2131231029;

    public static final int flag_details_mx = 2131231030;

    public static final int flag_details_my = 2131231031;

    public static final int flag_details_mz = 2131231032;

    public static final int flag_details_na = 2131231033;

    public static final int flag_details_nc = 2131231034;

    public static final int flag_details_ne = 2131231035;

    public static final int flag_details_nf = 2131231036;

    public static final int flag_details_ng = 2131231037;

    public static final int flag_details_ni = 2131231038;

    public static final int flag_details_nl = 2131231039;

    public static final int flag_details_no = 2131231040;

    public static final int flag_details_np = 2131231041;

    public static final int flag_details_nr = 2131231042;

    public static final int flag_details_nu = 2131231043;

    public static final int flag_details_nz = 2131231044;

    public static final int flag_details_om = 2131231045;

    public static final int flag_details_pa = 2131231046;

    public static final int flag_details_pe = 2131231047;

    public static final int flag_details_pf = 2131231048;

    public static final int flag_details_pg = 2131231049;

    public static final int flag_details_ph = 2131231050;

    public static final int flag_details_pk = 2131231051;

    public static final int flag_details_pl = 2131231052;

    public static final int flag_details_pm = 2131231053;

    public static final int flag_details_pn = 2131231054;

    public static final int flag_details_pr = 2131231055;

    public static final int flag_details_ps = 2131231056;

    public static final int flag_details_pt = 2131231057;

    public static final int flag_details_pw = 2131231058;

    public static final int flag_details_py = 2131231059;

    public static final int flag_details_qa = 2131231060;

    public static final int flag_details_re = 2131231061;

    public static final int flag_details_ro = 2131231062;

    public static final int flag_details_rs = 2131231063;

    public static final int flag_details_ru = 2131231064;

    public static final int flag_details_rw = 2131231065;

    public static final int flag_details_sa = 2131231066;

    public static final int flag_details_sb = 2131231067;

    public static final int flag_details_sc = 2131231068;

    public static final int flag_details_sd = 2131231069;

    public static final int flag_details_se = 2131231070;

    public static final int flag_details_sg = 2131231071;

    public static final int flag_details_sh = 2131231072;

    public static final int flag_details_si = 2131231073;

    public static final int flag_details_sk = 2131231074;

    public static final int flag_details_sl = 2131231075;

    public static final int flag_details_sm = 2131231076;

    public static final int flag_details_sn = 2131231077;

    public static final int flag_details_so = 2131231078;

    public static final int flag_details_sr = 2131231079;

    public static final int flag_details_ss = 2131231080;

    public static final int flag_details_st = 2131231081;

    public static final int flag_details_sv = 2131231082;

    public static final int flag_details_sx = 2131231083;

    public static final int flag_details_sy = 2131231084;

    public static final int flag_details_sz = 2131231085;

    public static final int flag_details_tc = 2131231086;

    public static final int flag_details_td = 2131231087;

    public static final int flag_details_tf = 2131231088;

    public static final int flag_details_tg = 2131231089;

    public static final int flag_details_th = 2131231090;

    public static final int flag_details_tj = 2131231091;

    public static final int flag_details_tk = 2131231092;

    public static final int flag_details_tl = 2131231093;

    public static final int flag_details_tm = 2131231094;

    public static final int flag_details_tn = 2131231095;

    public static final int flag_details_to = 2131231096;

    public static final int flag_details_tr = 2131231097;

    public static final int flag_details_tt = 2131231098;

    public static final int flag_details_tv = 2131231099;

    public static final int flag_details_tw = 2131231100;

    public static final int flag_details_tz = 2131231101;

    /**
     * u2 sorts before ua because the character '2' comes before every lowercase letter. That puts
     * it at 2131231102, ahead of ua at 2131231103.
     */
    public static final int flag_details_u2 = 2131231102;

    public static final int flag_details_ua = 2131231103;

    public static final int flag_details_ug = 2131231104;

    public static final int flag_details_um = 2131231105;

    public static final int flag_details_us = 2131231106;

    public static final int flag_details_uy = 2131231107;

    public static final int flag_details_uz = 2131231108;

    public static final int flag_details_va = 2131231109;

    public static final int flag_details_vc = 2131231110;

    public static final int flag_details_ve = 2131231111;

    public static final int flag_details_vg = 2131231112;

    public static final int flag_details_vi = 2131231113;

    public static final int flag_details_vn = 2131231114;

    public static final int flag_details_vu = 2131231115;

    public static final int flag_details_wf = 2131231116;

    public static final int flag_details_ws = 2131231117;

    public static final int flag_details_xk = 2131231118;

    public static final int flag_details_ye = 2131231119;

    public static final int flag_details_yt = 2131231120;

    /**
     * The one-letter suffix z sorts before za, since a string sorts before any longer string it
     * begins. So z is 2131231121 and za is 2131231122.
     */
    public static final int flag_details_z = 2131231121;

    public static final int flag_details_za = 2131231122;

    public static final int flag_details_zm = 2131231123;

    /**
     * Last details value, 2131231124. Since 2131231124 - 2131230879 + 1 = 246, the same as the
     * number of flag_details_ declarations, the run has no hole.
     */
    public static final int flag_details_zw = 2131231124;

    /**
     * Opens the flag_list_item_ run at 2131231125, immediately after the details run. It lists the
     * same 246 suffixes in the same order, so each list-item value is its details value plus 246:
     * ad is 2131230879 + 246 = 2131231125. Nothing in this class links the two runs; the offset
     * holds only while both keep the same suffix set.
     */
    public static final int flag_list_item_ad = 2131231125;

    public static final int flag_list_item_ae = 2131231126;

    public static final int flag_list_item_af = 2131231127;

    public static final int flag_list_item_ag = 2131231128;

    public static final int flag_list_item_ai = 2131231129;

    public static final int flag_list_item_al = 2131231130;

    public static final int flag_list_item_am = 2131231131;

    public static final int flag_list_item_an = 2131231132;

    public static final int flag_list_item_ao = 2131231133;

    public static final int flag_list_item_aq = 2131231134;

    public static final int flag_list_item_ar = 2131231135;

    public static final int flag_list_item_as = 2131231136;

    public static final int flag_list_item_at = 2131231137;

    public static final int flag_list_item_au = 2131231138;

    public static final int flag_list_item_aw = 2131231139;

    public static final int flag_list_item_az = 2131231140;

    public static final int flag_list_item_ba = 2131231141;

    public static final int flag_list_item_bb = 2131231142;

    public static final int flag_list_item_bd = 2131231143;

    public static final int flag_list_item_be = 2131231144;

    public static final int flag_list_item_bf = 2131231145;

    public static final int flag_list_item_bg = 2131231146;

    public static final int flag_list_item_bh = 2131231147;

    public static final int flag_list_item_bi = 2131231148;

    public static final int flag_list_item_bj = 2131231149;

    public static final int flag_list_item_bm = 2131231150;

    public static final int flag_list_item_bn = 2131231151;

    public static final int flag_list_item_bo = 2131231152;

    public static final int flag_list_item_br = 2131231153;

    public static final int flag_list_item_bs = 2131231154;

    public static final int flag_list_item_bt = 2131231155;

    public static final int flag_list_item_bw = 2131231156;

    public static final int flag_list_item_by = 2131231157;

    public static final int flag_list_item_bz = 2131231158;

    public static final int flag_list_item_ca = 2131231159;

    public static final int flag_list_item_cc = 2131231160;

    public static final int flag_list_item_cd = 2131231161;

    public static final int flag_list_item_cf = 2131231162;

    public static final int flag_list_item_cg = 2131231163;

    public static final int flag_list_item_ch = 2131231164;

    public static final int flag_list_item_ci = 2131231165;

    public static final int flag_list_item_ck = 2131231166;

    public static final int flag_list_item_cl = 2131231167;

    public static final int flag_list_item_cm = 2131231168;

    public static final int flag_list_item_cn = 2131231169;

    public static final int flag_list_item_co = 2131231170;

    public static final int flag_list_item_cr = 2131231171;

    public static final int flag_list_item_cu = 2131231172;

    public static final int flag_list_item_cv = 2131231173;

    public static final int flag_list_item_cw = 2131231174;

    public static final int flag_list_item_cx = 2131231175;

    public static final int flag_list_item_cy = 2131231176;

    public static final int flag_list_item_cz = 2131231177;

    public static final int flag_list_item_de = 2131231178;

    public static final int flag_list_item_dj = 2131231179;

    public static final int flag_list_item_dk = 2131231180;

    public static final int flag_list_item_dm = 2131231181;

    /**
     * A mid-run check of the offset: flag_details_do is 2131230936, and 2131230936 + 246 =
     * 2131231182, the value here.
     */
    public static final int flag_list_item_do = 2131231182;

    public static final int flag_list_item_dz = 2131231183;

    public static final int flag_list_item_ec = 2131231184;

    public static final int flag_list_item_ee = 2131231185;

    public static final int flag_list_item_eg = 2131231186;

    public static final int flag_list_item_eh = 2131231187;

    public static final int flag_list_item_er = 2131231188;

    public static final int flag_list_item_es = 2131231189;

    public static final int flag_list_item_et = 2131231190;

    public static final int flag_list_item_fi = 2131231191;

    public static final int flag_list_item_fj = 2131231192;

    public static final int flag_list_item_fk = 2131231193;

    public static final int flag_list_item_fm = 2131231194;

    public static final int flag_list_item_fo = 2131231195;

    public static final int flag_list_item_fr = 2131231196;

    public static final int flag_list_item_ga = 2131231197;

    public static final int flag_list_item_gb = 2131231198;

    public static final int flag_list_item_gd = 2131231199;

    public static final int flag_list_item_ge = 2131231200;

    public static final int flag_list_item_gf = 2131231201;

    public static final int flag_list_item_gg = 2131231202;

    public static final int flag_list_item_gh = 2131231203;

    public static final int flag_list_item_gi = 2131231204;

    public static final int flag_list_item_gl = 2131231205;

    public static final int flag_list_item_gm = 2131231206;

    public static final int flag_list_item_gn = 2131231207;

    public static final int flag_list_item_gp = 2131231208;

    public static final int flag_list_item_gq = 2131231209;

    public static final int flag_list_item_gr = 2131231210;

    public static final int flag_list_item_gs = 2131231211;

    public static final int flag_list_item_gt = 2131231212;

    public static final int flag_list_item_gu = 2131231213;

    public static final int flag_list_item_gw = 2131231214;

    public static final int flag_list_item_gy = 2131231215;

    public static final int flag_list_item_hk = 2131231216;

    public static final int flag_list_item_hn = 2131231217;

    public static final int flag_list_item_hr = 2131231218;

    public static final int flag_list_item_ht = 2131231219;

    public static final int flag_list_item_hu = 2131231220;

    public static final int flag_list_item_id = 2131231221;

    public static final int flag_list_item_ie = 2131231222;

    public static final int flag_list_item_il = 2131231223;

    public static final int flag_list_item_im = 2131231224;

    public static final int flag_list_item_in = 2131231225;

    public static final int flag_list_item_io = 2131231226;

    public static final int flag_list_item_iq = 2131231227;

    public static final int flag_list_item_ir = 2131231228;

    public static final int flag_list_item_is = 2131231229;

    public static final int flag_list_item_it = 2131231230;

    public static final int flag_list_item_je = 2131231231;

    public static final int flag_list_item_jm = 2131231232;

    public static final int flag_list_item_jo = 2131231233;

    public static final int flag_list_item_jp = 2131231234;

    public static final int flag_list_item_ke = 2131231235;

    public static final int flag_list_item_kg = 2131231236;

    public static final int flag_list_item_kh = 2131231237;

    public static final int flag_list_item_ki = 2131231238;

    public static final int flag_list_item_km = 2131231239;

    public static final int flag_list_item_kn = 2131231240;

    public static final int flag_list_item_kp = 2131231241;

    public static final int flag_list_item_kr = 2131231242;

    public static final int flag_list_item_kw = 2131231243;

    public static final int flag_list_item_ky = 2131231244;

    public static final int flag_list_item_kz = 2131231245;

    public static final int flag_list_item_la = 2131231246;

    public static final int flag_list_item_lb = 2131231247;

    public static final int flag_list_item_lc = 2131231248;

    public static final int flag_list_item_li = 2131231249;

    public static final int flag_list_item_lk = 2131231250;

    public static final int flag_list_item_lr = 2131231251;

    public static final int flag_list_item_ls = 2131231252;

    public static final int flag_list_item_lt = 2131231253;

    public static final int flag_list_item_lu = 2131231254;

    public static final int flag_list_item_lv = 2131231255;

    public static final int flag_list_item_ly = 2131231256;

    public static final int flag_list_item_ma = 2131231257;

    public static final int flag_list_item_mc = 2131231258;

    public static final int flag_list_item_md = 2131231259;

    public static final int flag_list_item_me = 2131231260;

    public static final int flag_list_item_mg = 2131231261;

    public static final int flag_list_item_mh = 2131231262;

    public static final int flag_list_item_mk = 2131231263;

    public static final int flag_list_item_ml = 2131231264;

    public static final int flag_list_item_mm = 2131231265;

    public static final int flag_list_item_mn = 2131231266;

    public static final int flag_list_item_mo = 2131231267;

    public static final int flag_list_item_mp = 2131231268;

    public static final int flag_list_item_mq = 2131231269;

    public static final int flag_list_item_mr = 2131231270;

    public static final int flag_list_item_ms = 2131231271;

    public static final int flag_list_item_mt = 2131231272;

    public static final int flag_list_item_mu = 2131231273;

    public static final int flag_list_item_mv = 2131231274;

    public static final int flag_list_item_mw = 2131231275;

    public static final int flag_list_item_mx = 2131231276;

    public static final int flag_list_item_my = 2131231277;

    public static final int flag_list_item_mz = 2131231278;

    public static final int flag_list_item_na = 2131231279;

    public static final int flag_list_item_nc = 2131231280;

    public static final int flag_list_item_ne = 2131231281;

    public static final int flag_list_item_nf = 2131231282;

    public static final int flag_list_item_ng = 2131231283;

    public static final int flag_list_item_ni = 2131231284;

    public static final int flag_list_item_nl = 2131231285;

    public static final int flag_list_item_no = 2131231286;

    public static final int flag_list_item_np = 2131231287;

    public static final int flag_list_item_nr = 2131231288;

    public static final int flag_list_item_nu = 2131231289;

    public static final int flag_list_item_nz = 2131231290;

    public static final int flag_list_item_om = 2131231291;

    public static final int flag_list_item_pa = 2131231292;

    public static final int flag_list_item_pe = 2131231293;

    public static final int flag_list_item_pf = 2131231294;

    public static final int flag_list_item_pg = 2131231295;

    public static final int flag_list_item_ph = 2131231296;

    public static final int flag_list_item_pk = 2131231297;

    public static final int flag_list_item_pl = 2131231298;

    public static final int flag_list_item_pm = 2131231299;

    public static final int flag_list_item_pn = 2131231300;

    public static final int flag_list_item_pr = 2131231301;

    public static final int flag_list_item_ps = 2131231302;

    public static final int flag_list_item_pt = 2131231303;

    public static final int flag_list_item_pw = 2131231304;

    public static final int flag_list_item_py = 2131231305;

    public static final int flag_list_item_qa = 2131231306;

    /**
     * re keeps the offset too: flag_details_re is 2131231061, and 2131231061 + 246 = 2131231307.
     */
    public static final int flag_list_item_re = 2131231307;

    public static final int flag_list_item_ro = 2131231308;

    public static final int flag_list_item_rs = 2131231309;

    public static final int flag_list_item_ru = 2131231310;

    public static final int flag_list_item_rw = 2131231311;

    public static final int flag_list_item_sa = 2131231312;

    public static final int flag_list_item_sb = 2131231313;

    public static final int flag_list_item_sc = 2131231314;

    public static final int flag_list_item_sd = 2131231315;

    public static final int flag_list_item_se = 2131231316;

    public static final int flag_list_item_sg = 2131231317;

    public static final int flag_list_item_sh = 2131231318;

    public static final int flag_list_item_si = 2131231319;

    public static final int flag_list_item_sk = 2131231320;

    public static final int flag_list_item_sl = 2131231321;

    public static final int flag_list_item_sm = 2131231322;

    public static final int flag_list_item_sn = 2131231323;

    public static final int flag_list_item_so = 2131231324;

    public static final int flag_list_item_sr = 2131231325;

    public static final int flag_list_item_ss = 2131231326;

    public static final int flag_list_item_st = 2131231327;

    public static final int flag_list_item_sv = 2131231328;

    public static final int flag_list_item_sx = 2131231329;

    public static final int flag_list_item_sy = 2131231330;

    public static final int flag_list_item_sz = 2131231331;

    public static final int flag_list_item_tc = 2131231332;

    public static final int flag_list_item_td = 2131231333;

    public static final int flag_list_item_tf = 2131231334;

    public static final int flag_list_item_tg = 2131231335;

    public static final int flag_list_item_th = 2131231336;

    public static final int flag_list_item_tj = 2131231337;

    public static final int flag_list_item_tk = 2131231338;

    public static final int flag_list_item_tl = 2131231339;

    public static final int flag_list_item_tm = 2131231340;

    public static final int flag_list_item_tn = 2131231341;

    public static final int flag_list_item_to = 2131231342;

    public static final int flag_list_item_tr = 2131231343;

    public static final int flag_list_item_tt = 2131231344;

    public static final int flag_list_item_tv = 2131231345;

    public static final int flag_list_item_tw = 2131231346;

    public static final int flag_list_item_tz = 2131231347;

    /**
     * u2 keeps the same place after tz and before ua as in the details run, at 2131231348 =
     * 2131231102 + 246.
     */
    public static final int flag_list_item_u2 = 2131231348;

    public static final int flag_list_item_ua = 2131231349;

    public static final int flag_list_item_ug = 2131231350;

    public static final int flag_list_item_um = 2131231351;

    public static final int flag_list_item_us = 2131231352;

    public static final int flag_list_item_uy = 2131231353;

    public static final int flag_list_item_uz = 2131231354;

    public static final int flag_list_item_va = 2131231355;

    public static final int flag_list_item_vc = 2131231356;

    public static final int flag_list_item_ve = 2131231357;

    public static final int flag_list_item_vg = 2131231358;

    public static final int flag_list_item_vi = 2131231359;

    public static final int flag_list_item_vn = 2131231360;

    public static final int flag_list_item_vu = 2131231361;

    public static final int flag_list_item_wf = 2131231362;

    public static final int flag_list_item_ws = 2131231363;

    public static final int flag_list_item_xk = 2131231364;

    public static final int flag_list_item_ye = 2131231365;

    public static final int flag_list_item_yt = 2131231366;

    /**
     * z again comes directly before za, at 2131231367 = 2131231121 + 246.
     */
    public static final int flag_list_item_z = 2131231367;

    public static final int flag_list_item_za = 2131231368;

    public static final int flag_list_item_zm = 2131231369;

    /**
     * Ends the list-item run at 2131231370, which is 2131231124 + 246. No field here holds any of
     * the 20 values 2131231371 through 2131231390.
     */
    public static final int flag_list_item_zw = 2131231370;

    /**
     * ic_launcher_background and ic_launcher_foreground take 2131231391 and 2131231392, because
     * 'background' sorts before 'foreground'.
     */
    public static final int ic_launcher_background = 2131231391;

    public static final int ic_launcher_foreground = 2131231392;

    /**
     * Blank final assigned 2131231440 in the static block, so unlike its literal neighbours it is
     * read at run time and never inlined. It sits in name order between the ic_ and notification_
     * names, and its value falls between 2131231392 and 2131231442. No field here holds 2131231393
     * through 2131231439 or 2131231441.
     */
    public static final int national_flag_border;

    /**
     * The twelve notification_ fields take 2131231442 through 2131231453 without a hole.
     * action_background comes first, then the bg family, with bare bg before bg_low and its
     * variants.
     */
    public static final int notification_action_background = 2131231442;

    public static final int notification_bg = 2131231443;

    public static final int notification_bg_low = 2131231444;

    public static final int notification_bg_low_normal = 2131231445;

    public static final int notification_bg_low_pressed = 2131231446;

    /**
     * bg_normal at 2131231447 follows the bg_low group because 'n' sorts after 'l'.
     * bg_normal_pressed then takes 2131231448.
     */
    public static final int notification_bg_normal = 2131231447;

    public static final int notification_bg_normal_pressed = 2131231448;

    public static final int notification_icon_background = 2131231449;

    public static final int notification_template_icon_bg = 2131231450;

    public static final int notification_template_icon_low_bg = 2131231451;

    public static final int notification_tile_bg = 2131231452;

    /**
     * notify_panel_notification_icon_bg, at 2131231453, sorts after every notification_ name
     * because 'notify' and 'notification' first differ at 'y' versus 'i'.
     */
    public static final int notify_panel_notification_icon_bg = 2131231453;

    /**
     * tooltip_frame_dark and tooltip_frame_light take 2131231456 and 2131231457, the highest
     * values here; no field holds 2131231454 or 2131231455. Every value stays below
     * Integer.MAX_VALUE, 2147483647, so none is negative.
     */
    public static final int tooltip_frame_dark = 2131231456;

    public static final int tooltip_frame_light = 2131231457;

    static {
        // Runs once, when the class is initialized. That happens on the first read of any of these
        // seven fields; reads of the literal constants do not trigger it. A read made while
        // initialization is still in progress, such as from a cycle of static initializers, sees 0
        // instead of the assigned value.
        clock_dst_dial = 2131230837;
        // 2131230838 is one above clock_dst_dial, which keeps the six clock_dst_ values
        // consecutive from 2131230837 to 2131230842.
        clock_dst_hour_hand_future = 2131230838;
        clock_dst_hour_hand_now = 2131230839;
        // None of these assignments reads another field, so their order inside this block does not
        // change the results. Each must still appear exactly once, because a second assignment to
        // a final field fails to compile.
        clock_dst_minute_hand = 2131230840;
        clock_dst_set_backward = 2131230841;
        // 2131230842 is the top of the clock_dst_ values, one below clock_favourite_dial_day at
        // 2131230843.
        clock_dst_set_forward = 2131230842;
        // It does not sit next to its declaration, but 2131231440 is the result wherever in this
        // block the assignment appears. Removing it would not compile, because a blank final must
        // be definitely assigned by the end of static initialization.
        national_flag_border = 2131231440;
    }
}
