package com.velratra.findmyjailbreak;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;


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
        List<JailbreakTool> tools = Arrays.asList(
                new JailbreakTool("unc0ver", "5.0", "Pwn20wnd", "short", "Jailbreak", "http://127.0.0.1:9/u.png",
                        new ArrayList<>(Arrays.asList("http://127.0.0.1:9/s1.png", "http://127.0.0.1:9/s2.png")),
                        "2020-1-5", "long text"),
                new JailbreakTool("AltStore", "1.4", "", "short", "Alternative", "http://127.0.0.1:9/a.png",
                        new ArrayList<>(), "soon", "other text"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("AllJailbreakTools", new Gson().toJson(tools)).commit();
    }

    private ToolDescriptionActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolDescriptionActivity.class);
        intent.putExtra("selectedPosition", position);
        return Robolectric.buildActivity(ToolDescriptionActivity.class, intent).setup().get();
    }

    private static String text(ToolDescriptionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(ToolDescriptionActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void toolWithVendorDateAndScreenshotsShowsThemInTheSlider() {
        ToolDescriptionActivity activity = open(0);
        assertEquals("unc0ver (5.0)", text(activity, R.id.titleView));
        assertEquals("By Pwn20wnd", text(activity, R.id.ownerView));
        assertEquals("Last updated on: 2020-01-05", text(activity, R.id.lastUpdatedView));
        assertEquals("long text", text(activity, R.id.descriptionView));
        assertEquals(View.VISIBLE, visibility(activity, R.id.slider));
        assertEquals(View.GONE, visibility(activity, R.id.adView));
    }

    @Test
    public void toolWithoutVendorDateOrScreenshotsHidesThoseAndShowsTheAd() {
        ToolDescriptionActivity activity = open(1);
        assertEquals("AltStore (1.4)", text(activity, R.id.titleView));
        assertEquals(View.GONE, visibility(activity, R.id.ownerView));
        assertEquals(View.GONE, visibility(activity, R.id.lastUpdatedView));
        assertEquals(View.GONE, visibility(activity, R.id.slider));
        assertEquals(View.VISIBLE, visibility(activity, R.id.adView));
    }
}
