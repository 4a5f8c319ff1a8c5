// Stand-in for EnchantedViewPager's adapter, which no registry serves: a plain PagerAdapter.
package com.tiagosantos.enchantedviewpager;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class EnchantedViewPagerAdapter extends PagerAdapter {

    public EnchantedViewPagerAdapter(List<?> items) {
    }
}
