/*
 * Tests the detail screen by saving two tools under AllJailbreakTools, the key the list screen
 * fills. Each test then opens ToolDescriptionActivity with selectedPosition as an index into that
 * list. It compares every visible text under the content view and checks whether the slider or the
 * ad view is shown.
 */
package com.velratra.findmyjailbreak;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;


import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.velratra.findmyjailbreak.model.JailbreakTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolDescriptionActivityTest {
    @Before
    public void storeTools() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The first tool has a vendor, a real date and two screenshots. The second has an empty
        // vendor, the date soon and no screenshots, to show which parts drop out.
        List<JailbreakTool> tools = Arrays.asList(
                new JailbreakTool("Kernbreak", "5.0", "KB Labs", "short", "Jailbreak", "http://127.0.0.1:9/u.png",
                        new ArrayList<>(Arrays.asList("http://127.0.0.1:9/s1.png", "http://127.0.0.1:9/s2.png")),
                        "2020-1-5", "long text"),
                new JailbreakTool("SideDock", "1.4", "", "short", "Alternative", "http://127.0.0.1:9/a.png",
                        new ArrayList<>(), "soon", "other text"));
        // commit() writes synchronously, so the list is stored before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("AllJailbreakTools", new Gson().toJson(tools)).commit();
    }

    private ToolDescriptionActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolDescriptionActivity.class);
        intent.putExtra("selectedPosition", position);
        return Robolectric.buildActivity(ToolDescriptionActivity.class, intent).setup().get();
    }

    private static void assertShown(ToolDescriptionActivity activity, boolean slider, String... texts) {
        // The whole list is compared, so an extra visible text or a changed order fails the test.
        assertEquals(Arrays.asList(texts), RunApp.texts(activity.findViewById(android.R.id.content)));
        // The slider and the ad view always take opposite states.
        assertEquals(slider ? View.VISIBLE : View.GONE, activity.findViewById(R.id.slider).getVisibility());
        assertEquals(slider ? View.GONE : View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void toolWithVendorDateAndScreenshotsShowsThemInTheSlider() {
        // 2020-1-5 must come out zero-padded as 2020-01-05, and the vendor gets a By prefix.
        assertShown(open(0), true, "Kernbreak (5.0)", "By KB Labs", "Last updated on: 2020-01-05", "long text");
    }

    @Test
    public void toolWithoutVendorDateOrScreenshotsHidesThoseAndShowsTheAd() {
        // The empty vendor and the date soon produce no text at all, and with no screenshots the
        // ad shows.
        assertShown(open(1), false, "SideDock (1.4)", "other text");
    }
}
