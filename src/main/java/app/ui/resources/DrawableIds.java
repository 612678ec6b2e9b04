package app.ui.resources;

/**
 * Contains all the integer constants relative to the Drawable resources of the application
 */
public final class DrawableIds
{
	/**
	 *  id: 0x7f080007 <br>
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
	/**
	 *  id: 0x7f080008 <br>
	 */
	public static final int abc_action_bar_item_background_material = 0x7f080008;
	/**
	 *  id: 0x7f080009 <br>
	 */
	public static final int abc_btn_borderless_material = 0x7f080009;
	/**
	 *  id: 0x7f08000a <br>
	 */
	public static final int abc_btn_check_material = 0x7f08000a;
	/**
	 *  id: 0x7f08000b <br>
	 */
	public static final int abc_btn_check_material_anim = 0x7f08000b;
	/**
	 *  id: 0x7f08000c <br>
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
	/**
	 *  id: 0x7f08000d <br>
	 */
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
	/**
	 *  id: 0x7f08000e <br>
	 */
	public static final int abc_btn_colored_material = 0x7f08000e;
	/**
	 *  id: 0x7f08000f <br>
	 */
	public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
	/**
	 *  id: 0x7f080010 <br>
	 */
	public static final int abc_btn_radio_material = 0x7f080010;
	/**
	 *  id: 0x7f080011 <br>
	 */
	public static final int abc_btn_radio_material_anim = 0x7f080011;
	/**
	 *  id: 0x7f080012 <br>
	 */
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
	/**
	 *  id: 0x7f080013 <br>
	 */
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
	/**
	 *  id: 0x7f080014 <br>
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
	/**
	 *  id: 0x7f080015 <br>
	 */
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
	/**
	 *  id: 0x7f080016 <br>
	 */
	public static final int abc_cab_background_internal_bg = 0x7f080016;
	/**
	 *  id: 0x7f080017 <br>
	 */
	public static final int abc_cab_background_top_material = 0x7f080017;
	/**
	 *  id: 0x7f080018 <br>
	 */
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
	/**
	 *  id: 0x7f080019 <br>
	 */
	public static final int abc_control_background_material = 0x7f080019;
	/**
	 *  id: 0x7f08001a <br>
	 */
	public static final int abc_dialog_material_background = 0x7f08001a;
	/**
	 *  id: 0x7f08001b <br>
	 */
	public static final int abc_edit_text_material = 0x7f08001b;
	/**
	 *  id: 0x7f08001c <br>
	 */
	public static final int abc_ic_ab_back_material = 0x7f08001c;
	/**
	 *  id: 0x7f08001d <br>
	 */
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
	/**
	 *  id: 0x7f08001e <br>
	 */
	public static final int abc_ic_clear_material = 0x7f08001e;
	/**
	 *  id: 0x7f08001f <br>
	 */
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
	/**
	 *  id: 0x7f080020 <br>
	 */
	public static final int abc_ic_go_search_api_material = 0x7f080020;
	/**
	 *  id: 0x7f080021 <br>
	 */
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
	/**
	 *  id: 0x7f080022 <br>
	 */
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
	/**
	 *  id: 0x7f080023 <br>
	 */
	public static final int abc_ic_menu_overflow_material = 0x7f080023;
	/**
	 *  id: 0x7f080024 <br>
	 */
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
	/**
	 *  id: 0x7f080025 <br>
	 */
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
	/**
	 *  id: 0x7f080026 <br>
	 */
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
	/**
	 *  id: 0x7f080027 <br>
	 */
	public static final int abc_ic_search_api_material = 0x7f080027;
	/**
	 *  id: 0x7f080028 <br>
	 */
	public static final int abc_ic_star_black_16dp = 0x7f080028;
	/**
	 *  id: 0x7f080029 <br>
	 */
	public static final int abc_ic_star_black_36dp = 0x7f080029;
	/**
	 *  id: 0x7f08002a <br>
	 */
	public static final int abc_ic_star_black_48dp = 0x7f08002a;
	/**
	 *  id: 0x7f08002b <br>
	 */
	public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
	/**
	 *  id: 0x7f08002c <br>
	 */
	public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
	/**
	 *  id: 0x7f08002d <br>
	 */
	public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
	/**
	 *  id: 0x7f08002e <br>
	 */
	public static final int abc_ic_voice_search_api_material = 0x7f08002e;
	/**
	 *  id: 0x7f08002f <br>
	 */
	public static final int abc_item_background_holo_dark = 0x7f08002f;
	/**
	 *  id: 0x7f080030 <br>
	 */
	public static final int abc_item_background_holo_light = 0x7f080030;
	/**
	 *  id: 0x7f080031 <br>
	 */
	public static final int abc_list_divider_material = 0x7f080031;
	/**
	 *  id: 0x7f080032 <br>
	 */
	public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
	/**
	 *  id: 0x7f080033 <br>
	 */
	public static final int abc_list_focused_holo = 0x7f080033;
	/**
	 *  id: 0x7f080034 <br>
	 */
	public static final int abc_list_longpressed_holo = 0x7f080034;
	/**
	 *  id: 0x7f080035 <br>
	 */
	public static final int abc_list_pressed_holo_dark = 0x7f080035;
	/**
	 *  id: 0x7f080036 <br>
	 */
	public static final int abc_list_pressed_holo_light = 0x7f080036;
	/**
	 *  id: 0x7f080037 <br>
	 */
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
	/**
	 *  id: 0x7f080038 <br>
	 */
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
	/**
	 *  id: 0x7f080039 <br>
	 */
	public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
	/**
	 *  id: 0x7f08003a <br>
	 */
	public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
	/**
	 *  id: 0x7f08003b <br>
	 */
	public static final int abc_list_selector_holo_dark = 0x7f08003b;
	/**
	 *  id: 0x7f08003c <br>
	 */
	public static final int abc_list_selector_holo_light = 0x7f08003c;
	/**
	 *  id: 0x7f08003d <br>
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
	/**
	 *  id: 0x7f08003e <br>
	 */
	public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
	/**
	 *  id: 0x7f08003f <br>
	 */
	public static final int abc_ratingbar_indicator_material = 0x7f08003f;
	/**
	 *  id: 0x7f080040 <br>
	 */
	public static final int abc_ratingbar_material = 0x7f080040;
	/**
	 *  id: 0x7f080041 <br>
	 */
	public static final int abc_ratingbar_small_material = 0x7f080041;
	/**
	 *  id: 0x7f080042 <br>
	 */
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
	/**
	 *  id: 0x7f080043 <br>
	 */
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
	/**
	 *  id: 0x7f080044 <br>
	 */
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
	/**
	 *  id: 0x7f080045 <br>
	 */
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
	/**
	 *  id: 0x7f080046 <br>
	 */
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
	/**
	 *  id: 0x7f080047 <br>
	 */
	public static final int abc_seekbar_thumb_material = 0x7f080047;
	/**
	 *  id: 0x7f080048 <br>
	 */
	public static final int abc_seekbar_tick_mark_material = 0x7f080048;
	/**
	 *  id: 0x7f080049 <br>
	 */
	public static final int abc_seekbar_track_material = 0x7f080049;
	/**
	 *  id: 0x7f08004a <br>
	 */
	public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
	/**
	 *  id: 0x7f08004b <br>
	 */
	public static final int abc_spinner_textfield_background_material = 0x7f08004b;
	/**
	 *  id: 0x7f08004c <br>
	 */
	public static final int abc_switch_thumb_material = 0x7f08004c;
	/**
	 *  id: 0x7f08004d <br>
	 */
	public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
	/**
	 *  id: 0x7f08004e <br>
	 */
	public static final int abc_tab_indicator_material = 0x7f08004e;
	/**
	 *  id: 0x7f08004f <br>
	 */
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
	/**
	 *  id: 0x7f080050 <br>
	 */
	public static final int abc_text_cursor_material = 0x7f080050;
	/**
	 *  id: 0x7f080051 <br>
	 */
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
	/**
	 *  id: 0x7f080052 <br>
	 */
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
	/**
	 *  id: 0x7f080053 <br>
	 */
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
	/**
	 *  id: 0x7f080054 <br>
	 */
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
	/**
	 *  id: 0x7f080055 <br>
	 */
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
	/**
	 *  id: 0x7f080056 <br>
	 */
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
	/**
	 *  id: 0x7f080057 <br>
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
	/**
	 *  id: 0x7f080058 <br>
	 */
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
	/**
	 *  id: 0x7f080059 <br>
	 */
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
	/**
	 *  id: 0x7f08005a <br>
	 */
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
	/**
	 *  id: 0x7f08005b <br>
	 */
	public static final int abc_textfield_search_material = 0x7f08005b;
	/**
	 *  id: 0x7f08005c <br>
	 */
	public static final int abc_vector_test = 0x7f08005c;
	/**
	 *  id: 0x7f0800d9 <br>
	 */
	public static final int avd_hide_password = 0x7f0800d9;
	/**
	 *  id: 0x7f0800da <br>
	 */
	public static final int avd_show_password = 0x7f0800da;
	/**
	 *  id: 0x7f0800ea <br>
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f0800ea;
	/**
	 *  id: 0x7f0800eb <br>
	 */
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800eb;
	/**
	 *  id: 0x7f0800ec <br>
	 */
	public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ec;
	/**
	 *  id: 0x7f0800ed <br>
	 */
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ed;
	/**
	 *  id: 0x7f0800f6 <br>
	 */
	public static final int btn_radio_off_mtrl = 0x7f0800f6;
	/**
	 *  id: 0x7f0800f7 <br>
	 */
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f7;
	/**
	 *  id: 0x7f0800f8 <br>
	 */
	public static final int btn_radio_on_mtrl = 0x7f0800f8;
	/**
	 *  id: 0x7f0800f9 <br>
	 */
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f9;
	/**
	 *  id: 0x7f080105 <br>
	 */
	public static final int design_bottom_navigation_item_background = 0x7f080105;
	/**
	 *  id: 0x7f080106 <br>
	 */
	public static final int design_fab_background = 0x7f080106;
	/**
	 *  id: 0x7f080107 <br>
	 */
	public static final int design_ic_visibility = 0x7f080107;
	/**
	 *  id: 0x7f080108 <br>
	 */
	public static final int design_ic_visibility_off = 0x7f080108;
	/**
	 *  id: 0x7f080109 <br>
	 */
	public static final int design_password_eye = 0x7f080109;
	/**
	 *  id: 0x7f08010a <br>
	 */
	public static final int design_snackbar_background = 0x7f08010a;
	/**
	 *  id: 0x7f08013f <br>
	 */
	public static final int ic_mtrl_checked_circle = 0x7f08013f;
	/**
	 *  id: 0x7f080140 <br>
	 */
	public static final int ic_mtrl_chip_checked_black = 0x7f080140;
	/**
	 *  id: 0x7f080141 <br>
	 */
	public static final int ic_mtrl_chip_checked_circle = 0x7f080141;
	/**
	 *  id: 0x7f080142 <br>
	 */
	public static final int ic_mtrl_chip_close_circle = 0x7f080142;
	/**
	 *  id: 0x7f080150 <br>
	 */
	public static final int material_ic_calendar_black_24dp = 0x7f080150;
	/**
	 *  id: 0x7f080151 <br>
	 */
	public static final int material_ic_clear_black_24dp = 0x7f080151;
	/**
	 *  id: 0x7f080152 <br>
	 */
	public static final int material_ic_edit_black_24dp = 0x7f080152;
	/**
	 *  id: 0x7f080153 <br>
	 */
	public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080153;
	/**
	 *  id: 0x7f080154 <br>
	 */
	public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080154;
	/**
	 *  id: 0x7f080155 <br>
	 */
	public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080155;
	/**
	 *  id: 0x7f080156 <br>
	 */
	public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080156;
	/**
	 *  id: 0x7f080158 <br>
	 */
	public static final int mtrl_dialog_background = 0x7f080158;
	/**
	 *  id: 0x7f080159 <br>
	 */
	public static final int mtrl_dropdown_arrow = 0x7f080159;
	/**
	 *  id: 0x7f08015a <br>
	 */
	public static final int mtrl_ic_arrow_drop_down = 0x7f08015a;
	/**
	 *  id: 0x7f08015b <br>
	 */
	public static final int mtrl_ic_arrow_drop_up = 0x7f08015b;
	/**
	 *  id: 0x7f08015c <br>
	 */
	public static final int mtrl_ic_cancel = 0x7f08015c;
	/**
	 *  id: 0x7f08015d <br>
	 */
	public static final int mtrl_ic_error = 0x7f08015d;
	/**
	 *  id: 0x7f08015e <br>
	 */
	public static final int mtrl_popupmenu_background = 0x7f08015e;
	/**
	 *  id: 0x7f08015f <br>
	 */
	public static final int mtrl_popupmenu_background_dark = 0x7f08015f;
	/**
	 *  id: 0x7f080160 <br>
	 */
	public static final int mtrl_tabs_default_indicator = 0x7f080160;
	/**
	 *  id: 0x7f080161 <br>
	 */
	public static final int navigation_empty_icon = 0x7f080161;
	/**
	 *  id: 0x7f080162 <br>
	 */
	public static final int notification_action_background = 0x7f080162;
	/**
	 *  id: 0x7f080163 <br>
	 */
	public static final int notification_bg = 0x7f080163;
	/**
	 *  id: 0x7f080164 <br>
	 */
	public static final int notification_bg_low = 0x7f080164;
	/**
	 *  id: 0x7f080165 <br>
	 */
	public static final int notification_bg_low_normal = 0x7f080165;
	/**
	 *  id: 0x7f080166 <br>
	 */
	public static final int notification_bg_low_pressed = 0x7f080166;
	/**
	 *  id: 0x7f080167 <br>
	 */
	public static final int notification_bg_normal = 0x7f080167;
	/**
	 *  id: 0x7f080168 <br>
	 */
	public static final int notification_bg_normal_pressed = 0x7f080168;
	/**
	 *  id: 0x7f080169 <br>
	 */
	public static final int notification_icon_background = 0x7f080169;
	/**
	 *  id: 0x7f08016a <br>
	 */
	public static final int notification_template_icon_bg = 0x7f08016a;
	/**
	 *  id: 0x7f08016b <br>
	 */
	public static final int notification_template_icon_low_bg = 0x7f08016b;
	/**
	 *  id: 0x7f08016c <br>
	 */
	public static final int notification_tile_bg = 0x7f08016c;
	/**
	 *  id: 0x7f08016d <br>
	 */
	public static final int notify_panel_notification_icon_bg = 0x7f08016d;
	/**
	 *  id: 0x7f08017c <br>
	 */
	public static final int test_custom_background = 0x7f08017c;
	/**
	 *  id: 0x7f08017e <br>
	 */
	public static final int tooltip_frame_dark = 0x7f08017e;
	/**
	 *  id: 0x7f08017f <br>
	 */
	public static final int tooltip_frame_light = 0x7f08017f;
}
