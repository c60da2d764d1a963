/*
 * A manual walk through the app, run as a JUnit test. It goes from the start screen to the list
 * and then the detail screen, printing what each shows. It stops early with a message when the
 * list never loads or has no rows. The static helpers launch an activity from a recorded intent,
 * pump the main looper while polling, bind every list row by hand and collect visible texts; the
 * other tests reuse the last three.
 */
package com.velratra.findmyjailbreak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app with Robolectric as its host, as a user would: types -Dversion on the start screen,
 * presses the button, prints the cards, taps card -Dcard and prints the detail screen. The README
 * says how to start it with the tools API replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the manifest's launcher intent rather than a named class. Without -Dversion
        // the field is left empty and an empty version is sent.
        Activity main = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ((EditText) main.findViewById(R.id.versionText)).setText(System.getProperty("version", ""));
        System.out.println("Start screen: " + texts(main.getWindow().getDecorView()));
        main.findViewById(R.id.searchButton).performClick();
        Activity list = launch(shadowOf(main).getNextStartedActivity());
        RecyclerView recyclerView = list.findViewById(R.id.jailbreak_tools_recycler_view);
        // Waits about ten seconds for the real adapter. If only the loading adapter or none is
        // left, the run ends here.
        if (!await(() -> recyclerView.getAdapter() instanceof JailbreakToolCardViewAdapter)) {
            System.out.println("No tool list shown: the tools API gave no usable answer");
            return;
        }
        List<View> cards = cards(recyclerView);
        for (int i = 0; i < cards.size(); i++) {
            System.out.println("Card " + i + ": " + texts(cards.get(i)));
        }
        // With no rows there is nothing to tap, so the empty view's text is printed instead.
        if (cards.isEmpty()) {
            System.out.println("Empty view: " + texts(list.findViewById(R.id.empty_view)));
            return;
        }
        // -Dcard picks the row and defaults to 0. An index past the last card throws
        // IndexOutOfBoundsException.
        cards.get(Integer.getInteger("card", 0)).performClick();
        Activity detail = launch(shadowOf(list).getNextStartedActivity());
        System.out.println("Detail screen: " + texts(detail.getWindow().getDecorView()));
        // The detail screen shows either the screenshot slider or the banner ad, so the slider's
        // visibility picks the message.
        System.out.println(detail.findViewById(R.id.slider).getVisibility() == View.VISIBLE
                ? "Slider shows the screenshots" : "Banner ad shows");
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // Takes the class named in the intent's component. An intent without a component fails
        // here with a NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms give the ten-second ceiling. Idling the looper each round lets work
        // posted to the main thread run between checks.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more, so a condition that turned true during the last round still counts.
        return condition.getAsBoolean();
    }

    /** Binds every row of the list, as the RecyclerView would when scrolled to it. */
    static List<View> cards(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row gets a new holder of view type 0, so this fits adapters with a single row
            // type.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
            // Binding runs the adapter's onBindViewHolder, so listeners it sets are in place and
            // performClick on a returned card works.
            adapter.bindViewHolder(holder, i);
            cards.add(holder.itemView);
        }
        return cards;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE drops its whole subtree, so GONE and INVISIBLE branches add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and EditTexts are TextViews, so their labels and typed input are included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
