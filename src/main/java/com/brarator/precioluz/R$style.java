/*
 * Holds 143 named int IDs for styles and themes, whose values cover 0x7f0e0000 to 0x7f0e008e
 * without a gap or repeat. Names are sorted by character code and take values in that order,
 * except for two Theme_Base names ending in _DialogWhenLarge_Base, which hold the two highest
 * values. Because of those two, value order and name order disagree from that point on. The shared
 * 0x7f0e prefix differs from the 0x7f0d prefix of the string IDs, so no value here equals one
 * there, and each value is inlined into the classes that use it when they are compiled.
 */
package com.brarator.precioluz;

/**
 * Like the string class, this one is final and holds only static constants, with no methods and no
 * declared constructor. Any code that looks a style up by value must rely on the exact numbers,
 * not on where a field sits in the list.
 */
public final class R$style {
    /**
     * The four names before the TextAppearance_ group take offsets 0 to 3, because A and B sort
     * before T. They run from ActionBar_TitleTextStyle to BarStyle, ahead of every longer prefixed
     * name.
     */
    public static final int ActionBar_TitleTextStyle = 0x7f0e0000;
    public static final int AppDarkTheme = 0x7f0e0001;
    public static final int AppTheme = 0x7f0e0002;
    public static final int BarStyle = 0x7f0e0003;
    /**
     * The TextAppearance_ names fill offsets 4 to 0x2c (4 to 44), which is 41 consecutive values
     * in name order with no exceptions inside the group.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0e0004;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0e0005;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0e0006;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0e0007;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0e0008;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0e0009;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0e000a;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0e000b;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0e000c;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0e000d;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0e000e;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0e000f;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0e0010;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0e0011;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0e0012;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0e0013;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0e0014;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0e0015;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0e0016;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0e0017;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0e0018;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0e0019;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0e001a;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0e001b;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0e001c;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0e001d;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0e001e;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0e001f;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0e0020;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0e0021;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0e0022;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0e0023;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0e0024;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0e0025;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0e0026;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0e0027;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0e0028;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0e0029;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0e002a;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0e002b;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0e002c;
    /**
     * The Theme_ names hold 0x2d to 0x3e in name order, plus the two out-of-order values 0x8d and
     * 0x8e. That makes twenty names in all.
     */
    public static final int Theme_AppCompat = 0x7f0e002d;
    public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0e002e;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0e002f;
    public static final int Theme_AppCompat_CompactMenu = 0x7f0e0030;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0e0031;
    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0e0032;
    public static final int Theme_AppCompat_Light = 0x7f0e0033;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0e0034;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0e0035;
    public static final int Theme_Base = 0x7f0e0036;
    public static final int Theme_Base_AppCompat = 0x7f0e0037;
    public static final int Theme_Base_AppCompat_Dialog_FixedSize = 0x7f0e0038;
    public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 0x7f0e0039;
    /**
     * This name takes 0x3a, but the _Base name on the next line does not take 0x3b. That value
     * goes to Theme_Base_AppCompat_Light instead.
     */
    public static final int Theme_Base_AppCompat_DialogWhenLarge = 0x7f0e003a;
    /**
     * This constant is out of sequence: offset 0x8d is 141, one past the 0x8c (140) held by the
     * last Widget_ name. Sorting the fields by value therefore places this theme after every
     * Widget_ style rather than beside its neighbours here.
     */
    public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 0x7f0e008d;
    /**
     * From here the value trails the name order by one, since the _Base entry above took a value
     * from the end of the range. For example, this name holds 0x3b, the value that strict name
     * order would have given to the line above.
     */
    public static final int Theme_Base_AppCompat_Light = 0x7f0e003b;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0e003c;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 0x7f0e003d;
    /**
     * This is the second out-of-sequence constant, at 0x8e (142), the highest value in the class.
     * With it, the two _Base names take the only values beyond the Widget_ block.
     */
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 0x7f0e008e;
    /**
     * From this line to the end, each value trails name order by two. Here Theme_Base_Light holds
     * 0x3e, and the next name, Widget_AppCompat_ActionBar, holds 0x3f.
     */
    public static final int Theme_Base_Light = 0x7f0e003e;
    /**
     * The Widget_ names fill offsets 0x3f to 0x8c (63 to 140), which is 78 consecutive values in
     * name order.
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f0e003f;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0e0040;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0e0041;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0e0042;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0e0043;
    public static final int Widget_AppCompat_ActionButton = 0x7f0e0044;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0e0045;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0e0046;
    public static final int Widget_AppCompat_ActionMode = 0x7f0e0047;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f0e0048;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0e0049;
    /**
     * Widget_AppCompat_Base_ActionBar holds 0x4a, while the similarly named
     * Widget_AppCompat_ActionBar holds 0x3f. The names look paired, but nothing in the values
     * links them, so each must be referenced by its own name.
     */
    public static final int Widget_AppCompat_Base_ActionBar = 0x7f0e004a;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0e004b;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0e004c;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0e004d;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0e004e;
    public static final int Widget_AppCompat_Base_ActionButton = 0x7f0e004f;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0e0050;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0e0051;
    public static final int Widget_AppCompat_Base_ActionMode = 0x7f0e0052;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0e0053;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0e0054;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0e0055;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 0x7f0e0056;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0e0057;
    public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0e0058;
    public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0e0059;
    public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0e005a;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0e005b;
    public static final int Widget_AppCompat_Base_Spinner = 0x7f0e005c;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0e005d;
    /**
     * The Light names come in plain and _Inverse forms, each with its own value. For example,
     * Widget_AppCompat_Light_ActionBar_Solid is 0x5f and its _Inverse form is 0x60. The Light_Base
     * block that follows spans 0x6d to 0x80.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f0e005e;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0e005f;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0e0060;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0e0061;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0e0062;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0e0063;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0e0064;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0e0065;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0e0066;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f0e0067;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0e0068;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0e0069;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0e006a;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0e006b;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0e006c;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0e006d;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0e006e;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0e006f;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0e0070;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0e0071;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0e0072;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0e0073;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0e0074;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0e0075;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0e0076;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0e0077;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0e0078;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0e0079;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0e007a;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0e007b;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0e007c;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0e007d;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0e007e;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0e007f;
    public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0e0080;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0e0081;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0e0082;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0e0083;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0e0084;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0e0085;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f0e0086;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f0e0087;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f0e0088;
    public static final int Widget_AppCompat_PopupMenu = 0x7f0e0089;
    public static final int Widget_AppCompat_ProgressBar = 0x7f0e008a;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0e008b;
    /**
     * This is the last field by position, but at 0x8c it is not the largest value, because 0x8e
     * belongs to Theme_Base_AppCompat_Light_DialogWhenLarge_Base. Code that treats the last field
     * as the upper bound would miss the top two values.
     */
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0e008c;
}
