// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (the library is not served): the colour changes when the
// pick changes (the stand-in does not blend colours while a page is dragged).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
