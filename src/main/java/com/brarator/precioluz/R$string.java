/*
 * Holds 120 named int IDs, one per named string, whose values run without a gap or repeat from
 * 0x7f0d0000 to 0x7f0d0077 in the same order as the names. Nothing here runs or keeps state: other
 * classes only read these fields as plain numbers. Each field is a static final int set from a
 * literal, so Java copies its value into every class that uses it when that class is compiled.
 */
package com.brarator.precioluz;

/**
 * The class is final and declares no methods, no constructor and no instance fields, so it serves
 * only as a namespace for the constants. Because the constants are inlined, a changed value here
 * reaches other classes only once they are recompiled. Being compile-time constants, they can also
 * serve as case labels in a switch.
 */
public final class R$string {
    /**
     * Names are sorted by character code, so the six names that start with a capital letter take
     * offsets 0 to 5 before every lowercase name. For example, VersionText gets 0x7f0d0005 and the
     * first lowercase name, abc_action_bar_home_description, gets 0x7f0d0006.
     */
    public static final int AboutText1 = 0x7f0d0000;
    public static final int Activate = 0x7f0d0001;
    public static final int General = 0x7f0d0002;
    public static final int Preferences = 0x7f0d0003;
    /**
     * Version and version (0x7f0d0075) differ only in the case of their first letter, yet they are
     * separate identifiers with separate values, at offsets 4 and 117. Typing the wrong one still
     * compiles and silently picks the other entry.
     */
    public static final int Version = 0x7f0d0004;
    public static final int VersionText = 0x7f0d0005;
    /**
     * Names that share a prefix sit together only because of the sort order, and the values carry
     * no grouping of their own. The abc_ names here simply fill offsets 0x06 to 0x12, which is
     * thirteen consecutive values.
     */
    public static final int abc_action_bar_home_description = 0x7f0d0006;
    public static final int abc_action_bar_up_description = 0x7f0d0007;
    public static final int abc_action_menu_overflow_description = 0x7f0d0008;
    public static final int abc_action_mode_done = 0x7f0d0009;
    public static final int abc_activity_chooser_view_see_all = 0x7f0d000a;
    public static final int abc_activitychooserview_choose_application = 0x7f0d000b;
    public static final int abc_searchview_description_clear = 0x7f0d000c;
    public static final int abc_searchview_description_query = 0x7f0d000d;
    public static final int abc_searchview_description_search = 0x7f0d000e;
    public static final int abc_searchview_description_submit = 0x7f0d000f;
    public static final int abc_searchview_description_voice = 0x7f0d0010;
    public static final int abc_shareactionprovider_share_with = 0x7f0d0011;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0d0012;
    /**
     * about, aboutTitle and AboutText1 (0x7f0d0000) are three distinct names with three distinct
     * values. Sorting by character code puts AboutText1 at the very start, far from the other two.
     */
    public static final int about = 0x7f0d0013;
    public static final int aboutTitle = 0x7f0d0014;
    public static final int action_chart = 0x7f0d0015;
    public static final int action_compare = 0x7f0d0016;
    public static final int action_help = 0x7f0d0017;
    public static final int action_list = 0x7f0d0018;
    public static final int action_menu = 0x7f0d0019;
    public static final int action_settings = 0x7f0d001a;
    public static final int alertsBeforeOf_defaultText = 0x7f0d001b;
    public static final int alertsBeforeOf_text = 0x7f0d001c;
    public static final int alertsBeforeOf_title = 0x7f0d001d;
    public static final int app_name = 0x7f0d001e;
    public static final int app_title = 0x7f0d001f;
    public static final int auth_client_needs_enabling_title = 0x7f0d0020;
    public static final int auth_client_needs_installation_title = 0x7f0d0021;
    public static final int auth_client_needs_update_title = 0x7f0d0022;
    public static final int auth_client_play_services_err_notification_msg = 0x7f0d0023;
    public static final int auth_client_requested_by_msg = 0x7f0d0024;
    public static final int auth_client_using_bad_version_title = 0x7f0d0025;
    public static final int average_price = 0x7f0d0026;
    public static final int average_price_mensual = 0x7f0d0027;
    public static final int bar_progress_dialog_cancel = 0x7f0d0028;
    public static final int bar_progress_dialog_message = 0x7f0d0029;
    public static final int bar_progress_dialog_title = 0x7f0d002a;
    public static final int cancel = 0x7f0d002b;
    public static final int changelog_close = 0x7f0d002c;
    public static final int changelog_rate = 0x7f0d002d;
    public static final int cheapest_day = 0x7f0d002e;
    public static final int cheapest_hour = 0x7f0d002f;
    public static final int choose_text_view_welcome_Activity_string = 0x7f0d0030;
    /**
     * The eighteen common_google_play_services_ names take offsets 0x31 to 0x42 (49 to 66). The
     * next name, common_signin_button_text, continues the run at 0x43.
     */
    public static final int common_google_play_services_enable_button = 0x7f0d0031;
    public static final int common_google_play_services_enable_text = 0x7f0d0032;
    public static final int common_google_play_services_enable_title = 0x7f0d0033;
    public static final int common_google_play_services_install_button = 0x7f0d0034;
    public static final int common_google_play_services_install_text_phone = 0x7f0d0035;
    public static final int common_google_play_services_install_text_tablet = 0x7f0d0036;
    public static final int common_google_play_services_install_title = 0x7f0d0037;
    public static final int common_google_play_services_invalid_account_text = 0x7f0d0038;
    public static final int common_google_play_services_invalid_account_title = 0x7f0d0039;
    public static final int common_google_play_services_network_error_text = 0x7f0d003a;
    public static final int common_google_play_services_network_error_title = 0x7f0d003b;
    public static final int common_google_play_services_unknown_issue = 0x7f0d003c;
    public static final int common_google_play_services_unsupported_date_text = 0x7f0d003d;
    public static final int common_google_play_services_unsupported_text = 0x7f0d003e;
    public static final int common_google_play_services_unsupported_title = 0x7f0d003f;
    public static final int common_google_play_services_update_button = 0x7f0d0040;
    public static final int common_google_play_services_update_text = 0x7f0d0041;
    public static final int common_google_play_services_update_title = 0x7f0d0042;
    public static final int common_signin_button_text = 0x7f0d0043;
    public static final int common_signin_button_text_long = 0x7f0d0044;
    public static final int comparison_char_datepicker_message = 0x7f0d0045;
    public static final int comparison_char_datepicker_title = 0x7f0d0046;
    public static final int comparison_char_menu_add = 0x7f0d0047;
    public static final int comparison_char_no_data = 0x7f0d0048;
    public static final int comparison_char_title = 0x7f0d0049;
    public static final int datepicker_select_date = 0x7f0d004a;
    public static final int developing = 0x7f0d004b;
    public static final int form_no_connection = 0x7f0d004c;
    public static final int ga_trackingId = 0x7f0d004d;
    public static final int graph_preference_string = 0x7f0d004e;
    public static final int help = 0x7f0d004f;
    public static final int link = 0x7f0d0050;
    public static final int location_client_powered_by_google = 0x7f0d0051;
    public static final int main_datepicker_no_data = 0x7f0d0052;
    public static final int main_go_to_date = 0x7f0d0053;
    public static final int main_loading_title = 0x7f0d0054;
    public static final int main_popup = 0x7f0d0055;
    public static final int main_rateListNotAvalible = 0x7f0d0056;
    public static final int main_rateListNotFound = 0x7f0d0057;
    public static final int mensual_datepicker_before = 0x7f0d0058;
    public static final int mensual_datepicker_before_5 = 0x7f0d0059;
    public static final int mensual_datepicker_message = 0x7f0d005a;
    public static final int mensual_datepicker_title = 0x7f0d005b;
    public static final int mensual_evolution_text = 0x7f0d005c;
    public static final int most_expensive_day = 0x7f0d005d;
    public static final int most_expensive_hour = 0x7f0d005e;
    public static final int news = 0x7f0d005f;
    public static final int next_button_welcome_Activity_string = 0x7f0d0060;
    public static final int notification_text = 0x7f0d0061;
    public static final int notifications_title = 0x7f0d0062;
    public static final int numberOfAlerts_defaultText = 0x7f0d0063;
    public static final int numberOfAlerts_text = 0x7f0d0064;
    public static final int numberOfAlerts_title = 0x7f0d0065;
    public static final int preferences_select_ringtone_summary = 0x7f0d0066;
    public static final int rate_type_title = 0x7f0d0067;
    public static final int ringtone = 0x7f0d0068;
    public static final int set = 0x7f0d0069;
    public static final int suggestion_form = 0x7f0d006a;
    public static final int timeRangeFrom_text = 0x7f0d006b;
    public static final int timeRangeFrom_title = 0x7f0d006c;
    public static final int timeRangeTo_text = 0x7f0d006d;
    public static final int timeRangeTo_title = 0x7f0d006e;
    public static final int time_zone = 0x7f0d006f;
    public static final int title_text_view_welcome_Activity_string = 0x7f0d0070;
    public static final int today = 0x7f0d0071;
    public static final int tomorrow = 0x7f0d0072;
    public static final int translation_error_form = 0x7f0d0073;
    public static final int units_title = 0x7f0d0074;
    public static final int version = 0x7f0d0075;
    public static final int welcome_notificaciont_check_label = 0x7f0d0076;
    /**
     * This is the last entry: offset 0x77 is 119, which makes it the 120th value. Any int above
     * 0x7f0d0077 or below 0x7f0d0000 matches no field in this class.
     */
    public static final int yesterday = 0x7f0d0077;
}
