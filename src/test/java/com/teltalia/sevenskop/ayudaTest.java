/*
 * Checks that the help pager has five pages and that, after moving to each page, exactly one view
 * under the pager shows that page's help string.
 */
package com.teltalia.sevenskop;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ayudaTest {
    @Test
    public void fivePagesEachShowItsOwnHelp() {
        ayuda a = Robolectric.buildActivity(ayuda.class).setup().get();
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        int[] textos = {R.string.ayuda1, R.string.ayuda2, R.string.ayuda3, R.string.ayuda4, R.string.ayuda5};
        for (int i = 0; i < textos.length; i++) {
            pager.setCurrentItem(i, false);
            // Running pending main-thread work lets the pager attach the new page's fragment
            // before the text search looks for it.
            ShadowLooper.idleMainLooper();
            ArrayList<View> found = new ArrayList<View>();
            pager.findViewsWithText(found, a.getString(textos[i]), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
        }
    }
}
