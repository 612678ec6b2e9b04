/*
 * Maps layout names to int values with the same mix of field kinds: inline compile-time constants
 * that readers copy at compile time, and blank finals set once in the static block when the class
 * is initialized. Numbers rise with the alphabetical order of the names.
 */
package app.res;

public final class LayoutRes {
    /**
     * A blank final, so it cannot serve as a case label. It gets the lowest value in the class,
     * 2131558400, in the static block.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 2131558401;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131558404;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = 2131558406;
    public static final int abc_activity_chooser_view_list_item = 2131558407;
    public static final int abc_alert_dialog_button_bar_material = 2131558408;
    public static final int abc_alert_dialog_material = 2131558409;
    public static final int abc_alert_dialog_title_material = 2131558410;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    /**
     * Inline 2131558420 sits between abc_popup_menu_item_layout (2131558419) and abc_screen_simple
     * (2131558421), which are both set below.
     */
    public static final int abc_screen_content_include = 2131558420;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131558426;
    public static final int abc_tooltip;
    /**
     * The numbering jumps from 2131558427 (abc_tooltip) to 2131558482 here, then to 2131558528.
     */
    public static final int custom_dialog = 2131558482;
    /**
     * A run of nine consecutive values, 2131558528 through 2131558536.
     */
    public static final int notification_action = 2131558528;
    public static final int notification_action_tombstone = 2131558529;
    public static final int notification_template_custom_big = 2131558530;
    public static final int notification_template_icon_group = 2131558531;
    public static final int notification_template_part_chronometer = 2131558532;
    public static final int notification_template_part_time = 2131558533;
    public static final int select_dialog_item_material = 2131558534;
    public static final int select_dialog_multichoice_material = 2131558535;
    public static final int select_dialog_singlechoice_material = 2131558536;
    /**
     * Its value 2131558538 skips 2131558537, which no field here holds.
     */
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Runs once at class initialization and must assign each blank final exactly once.
        abc_action_bar_title_item = 2131558400;
        abc_action_menu_item_layout = 2131558402;
        abc_action_menu_layout = 2131558403;
        abc_action_mode_close_item_material = 2131558405;
        abc_cascading_menu_item_layout = 2131558411;
        abc_dialog_title_material = 2131558412;
        abc_expanded_menu_layout = 2131558413;
        abc_list_menu_item_checkbox = 2131558414;
        abc_list_menu_item_icon = 2131558415;
        abc_list_menu_item_layout = 2131558416;
        abc_list_menu_item_radio = 2131558417;
        abc_popup_menu_header_item_layout = 2131558418;
        abc_popup_menu_item_layout = 2131558419;
        abc_screen_simple = 2131558421;
        abc_screen_simple_overlay_action_mode = 2131558422;
        abc_screen_toolbar = 2131558423;
        abc_search_dropdown_item_icons_2line = 2131558424;
        abc_search_view = 2131558425;
        abc_tooltip = 2131558427;
        // The only static assignment outside the unbroken 2131558400–2131558427 run.
        support_simple_spinner_dropdown_item = 2131558538;
    }
}
