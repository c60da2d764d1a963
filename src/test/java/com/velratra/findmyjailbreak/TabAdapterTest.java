/*
 * Hosts TabAdapter in a bare FragmentActivity with a ViewPager built in code. It checks that the
 * first two pages show their fragments' texts in order.
 */
package com.velratra.findmyjailbreak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabAdapterTest {
    @Test
    public void eachPageShowsItsFragmentLayout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter needs the pager to have an id: it names its fragments with it and
        // throws without one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new TabAdapter(activity.getSupportFragmentManager()));
        // Fragment transactions run on the main looper, so it is idled before the page views
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Each fragment's root view is itself a TextView, and page order follows position here.
        assertEquals("Jailbreak tools", ((TextView) pager.getChildAt(0)).getText().toString());
        assertEquals("Alternative tools", ((TextView) pager.getChildAt(1)).getText().toString());
    }
}
