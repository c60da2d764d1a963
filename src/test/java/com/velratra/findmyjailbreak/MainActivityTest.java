/*
 * Checks the start screen's only action. After typing 14.3 and clicking searchButton, the next
 * started activity must be JailbreakToolsActivity with 14.3 under SelectedOSVersion.
 */
package com.velratra.findmyjailbreak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void buttonSendsTheTypedVersionToTheToolList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.versionText)).setText("14.3");
        activity.findViewById(R.id.searchButton).performClick();
        // Robolectric records started intents instead of launching them, so the test reads the
        // intent back from the shadow.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JailbreakToolsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("14.3", intent.getStringExtra("SelectedOSVersion"));
    }
}
