// Stand-in for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator): moves attached indicators to the selected page.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> mIndicators = new ArrayList<>();
    private int mSelectedIndex;

    public void attachMagicIndicator(MagicIndicator indicator) {
        mIndicators.add(indicator);
        indicator.onPageSelected(mSelectedIndex);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /**
     * The indicator line moves at once either way.
     */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        mSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : mIndicators) {
            indicator.onPageSelected(selectedIndex);
        }
    }
}
