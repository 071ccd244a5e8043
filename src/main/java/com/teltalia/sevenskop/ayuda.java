/*
 * Shows the help as a ViewPager whose anonymous FragmentPagerAdapter builds each page on demand.
 * It passes the page index, 0 to npaginas - 1, to AyudaFragment.newInstance and reports npaginas
 * as the page count.
 */
package com.teltalia.sevenskop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Help screen: five swipeable pages, one AyudaFragment per position.
 */
public class ayuda extends FragmentActivity {
    /**
     * This is the page count the adapter reports, so the pager never requests an index at or above
     * it.
     */
    static final int npaginas = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayuda);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AyudaFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return npaginas;
            }
        });
    }
}
