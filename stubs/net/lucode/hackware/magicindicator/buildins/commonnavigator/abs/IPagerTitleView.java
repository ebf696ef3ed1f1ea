// Stand-in for MagicIndicator's IPagerTitleView (the library is not served): a tab title view, told when it is picked.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
