// Stand-in for MagicIndicator's IPagerIndicator (the library is not served): the mark drawn under the picked title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** The picked title (laid out in the same frame as the indicator) and its index. */
    void onPageSelected(int position, View title);
}
