package com.elveren.viewlibrary;

public final class R {
    private R() {}

    public static final class attr {
        public static final int aItemNumber = 2130968589;
        public static final int aLineColor = 2130968590;
        public static final int aLineHeight = 2130968591;
        public static final int aMaskHeight = 2130968592;
        public static final int aNormalTextColor = 2130968593;
        public static final int aNormalTextSize = 2130968594;
        public static final int aSelectedTextColor = 2130968595;
        public static final int aSelectedTextSize = 2130968596;
        public static final int aUnitHeight = 2130968597;
        public static final int center_dot = 2130968771;
        public static final int clock = 2130968813;
        public static final int end_dis = 2130968943;
        public static final int fillColor = 2130968990;
        public static final int head_dis = 2130969013;
        public static final int hour = 2130969043;
        public static final int isEnable = 2130969070;
        public static final int itemNumber = 2130969085;
        public static final int lineColor = 2130969185;
        public static final int lineHeight = 2130969186;
        public static final int loadcolor = 2130969203;
        public static final int loadtextSize = 2130969204;
        public static final int maskHeight = 2130969226;
        public static final int minute = 2130969265;
        public static final int noEmpty = 2130969288;
        public static final int normalTextColor = 2130969290;
        public static final int normalTextSize = 2130969291;
        public static final int npv_AlternativeHint = 2130969292;
        public static final int npv_AlternativeTextArrayWithMeasureHint = 2130969293;
        public static final int npv_AlternativeTextArrayWithoutMeasureHint = 2130969294;
        public static final int npv_DividerColor = 2130969295;
        public static final int npv_DividerHeight = 2130969296;
        public static final int npv_DividerMarginLeft = 2130969297;
        public static final int npv_DividerMarginRight = 2130969298;
        public static final int npv_EmptyItemHint = 2130969299;
        public static final int npv_HintText = 2130969300;
        public static final int npv_ItemPaddingHorizontal = 2130969301;
        public static final int npv_ItemPaddingVertical = 2130969302;
        public static final int npv_MarginEndOfHint = 2130969303;
        public static final int npv_MarginStartOfHint = 2130969304;
        public static final int npv_MaxValue = 2130969305;
        public static final int npv_MinValue = 2130969306;
        public static final int npv_RespondChangeInMainThread = 2130969307;
        public static final int npv_RespondChangeOnDetached = 2130969308;
        public static final int npv_ShowCount = 2130969309;
        public static final int npv_ShowDivider = 2130969310;
        public static final int npv_TextArray = 2130969311;
        public static final int npv_TextColorHint = 2130969312;
        public static final int npv_TextColorNormal = 2130969313;
        public static final int npv_TextColorSelected = 2130969314;
        public static final int npv_TextSizeHint = 2130969315;
        public static final int npv_TextSizeNormal = 2130969316;
        public static final int npv_TextSizeSelected = 2130969317;
        public static final int npv_WrapSelectorWheel = 2130969318;
        public static final int radius = 2130969698;
        public static final int second = 2130969722;
        public static final int selectedTextColor = 2130969726;
        public static final int selectedTextSize = 2130969727;
        public static final int shape = 2130969734;
        public static final int starCount = 2130969825;
        public static final int starEmpty = 2130969826;
        public static final int starFill = 2130969827;
        public static final int starImageSize = 2130969828;
        public static final int statusChecked = 2130969842;
        public static final int statusSrc = 2130969843;
        public static final int strokeColor = 2130969844;
        public static final int unitHeight = 2130969987;

        private attr() {}
    }

    public static final class drawable {
        public static final int loading = 2131231057;

        private drawable() {}
    }

    public static final class id {
        public static final int content = 2131296501;
        public static final int progress = 2131297027;
        public static final int swipeRefresh = 2131297220;
        public static final int webView = 2131297403;
        public static final int webview = 2131297406;
        public static final int wh_city = 2131297408;
        public static final int wh_province = 2131297409;
        public static final int wh_region = 2131297410;

        private id() {}
    }

    public static final class layout {
        public static final int layout_progresswebview = 2131493094;
        public static final int layout_refreshwebview = 2131493095;
        public static final int layout_window_address = 2131493098;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131820600;
        public static final int remind_not_found_zhangchu = 2131820854;

        private string() {}
    }

    public static final class styleable {
        public static final int AddressPicker_aItemNumber = 0;
        public static final int AddressPicker_aLineColor = 1;
        public static final int AddressPicker_aLineHeight = 2;
        public static final int AddressPicker_aMaskHeight = 3;
        public static final int AddressPicker_aNormalTextColor = 4;
        public static final int AddressPicker_aNormalTextSize = 5;
        public static final int AddressPicker_aSelectedTextColor = 6;
        public static final int AddressPicker_aSelectedTextSize = 7;
        public static final int AddressPicker_aUnitHeight = 8;
        public static final int CustomIndicator_fillColor = 0;
        public static final int CustomIndicator_radius = 1;
        public static final int CustomIndicator_shape = 2;
        public static final int CustomIndicator_strokeColor = 3;
        public static final int LoadingView_loadcolor = 0;
        public static final int LoadingView_loadtextSize = 1;
        public static final int NumberPickerView_npv_AlternativeHint = 0;
        public static final int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 1;
        public static final int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 2;
        public static final int NumberPickerView_npv_DividerColor = 3;
        public static final int NumberPickerView_npv_DividerHeight = 4;
        public static final int NumberPickerView_npv_DividerMarginLeft = 5;
        public static final int NumberPickerView_npv_DividerMarginRight = 6;
        public static final int NumberPickerView_npv_EmptyItemHint = 7;
        public static final int NumberPickerView_npv_HintText = 8;
        public static final int NumberPickerView_npv_ItemPaddingHorizontal = 9;
        public static final int NumberPickerView_npv_ItemPaddingVertical = 10;
        public static final int NumberPickerView_npv_MarginEndOfHint = 11;
        public static final int NumberPickerView_npv_MarginStartOfHint = 12;
        public static final int NumberPickerView_npv_MaxValue = 13;
        public static final int NumberPickerView_npv_MinValue = 14;
        public static final int NumberPickerView_npv_RespondChangeInMainThread = 15;
        public static final int NumberPickerView_npv_RespondChangeOnDetached = 16;
        public static final int NumberPickerView_npv_ShowCount = 17;
        public static final int NumberPickerView_npv_ShowDivider = 18;
        public static final int NumberPickerView_npv_TextArray = 19;
        public static final int NumberPickerView_npv_TextColorHint = 20;
        public static final int NumberPickerView_npv_TextColorNormal = 21;
        public static final int NumberPickerView_npv_TextColorSelected = 22;
        public static final int NumberPickerView_npv_TextSizeHint = 23;
        public static final int NumberPickerView_npv_TextSizeNormal = 24;
        public static final int NumberPickerView_npv_TextSizeSelected = 25;
        public static final int NumberPickerView_npv_WrapSelectorWheel = 26;
        public static final int RatingBarView_starCount = 0;
        public static final int RatingBarView_starEmpty = 1;
        public static final int RatingBarView_starFill = 2;
        public static final int RatingBarView_starImageSize = 3;
        public static final int SrceenClockStyleable_center_dot = 0;
        public static final int SrceenClockStyleable_clock = 1;
        public static final int SrceenClockStyleable_end_dis = 2;
        public static final int SrceenClockStyleable_head_dis = 3;
        public static final int SrceenClockStyleable_hour = 4;
        public static final int SrceenClockStyleable_minute = 5;
        public static final int SrceenClockStyleable_second = 6;
        public static final int SwitchButton_statusChecked = 0;
        public static final int SwitchButton_statusSrc = 1;
        public static final int WheelView_isEnable = 0;
        public static final int WheelView_itemNumber = 1;
        public static final int WheelView_lineColor = 2;
        public static final int WheelView_lineHeight = 3;
        public static final int WheelView_maskHeight = 4;
        public static final int WheelView_noEmpty = 5;
        public static final int WheelView_normalTextColor = 6;
        public static final int WheelView_normalTextSize = 7;
        public static final int WheelView_selectedTextColor = 8;
        public static final int WheelView_selectedTextSize = 9;
        public static final int WheelView_unitHeight = 10;
        public static final int[] AddressPicker = { 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597 };
        public static final int[] CustomIndicator = { 2130968990, 2130969698, 2130969734, 2130969844 };
        public static final int[] LoadingView = { 2130969203, 2130969204 };
        public static final int[] NumberPickerView = { 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318 };
        public static final int[] RatingBarView = { 2130969825, 2130969826, 2130969827, 2130969828 };
        public static final int[] SrceenClockStyleable = { 2130968771, 2130968813, 2130968943, 2130969013, 2130969043, 2130969265, 2130969722 };
        public static final int[] SwitchButton = { 2130969842, 2130969843 };
        public static final int[] WheelView = { 2130969070, 2130969085, 2130969185, 2130969186, 2130969226, 2130969288, 2130969290, 2130969291, 2130969726, 2130969727, 2130969987 };

        private styleable() {}
    }
}
