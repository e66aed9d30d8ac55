// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator): marks the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    void onPageSelected(int index, LinearLayout titleContainer);
}
