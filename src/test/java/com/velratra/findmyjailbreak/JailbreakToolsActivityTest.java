/*
 * Robolectric tests that open JailbreakToolsActivity while a local HttpServer plays the tools API,
 * found through the tools.api system property. Each test sets answer, then opens the screen with
 * version 14.3. It pumps the main looper until the real card adapter replaces the loading adapter.
 * Then it checks the posted body, the bound cards, the list saved in preferences, the next started
 * intent or which views are visible.
 */
package com.velratra.findmyjailbreak;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.velratra.findmyjailbreak.model.JailbreakTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs the list screen's real request against a small tools API on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class JailbreakToolsActivityTest {
    private HttpServer server;
    /**
     * The body every request gets. A test that lets a request reach the server must set it first,
     * or the handler fails on null.
     */
    private String answer;
    /**
     * Request bodies in arrival order, so a test can check both what was posted and how many calls
     * were made.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Registers Picasso's provider so Picasso.get() has a context when cards load their
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Port 0 lets the system choose a free port, which is read back from getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/taigone/getAllToolsWithGivenVersion", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] body = answer.getBytes(UTF_8);
            // The length given is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The activity's request goes to this address through the tools.api property, so it is set
        // before any activity is built.
        System.setProperty("tools.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once and frees its port for the next test.
        server.stop(0);
    }

    /**
     * One tool in the API's JSON keys. The vendor is V plus the name, so J1 gives VJ1, and every
     * tool has an empty screenshot list.
     */
    private static String tool(String name, String category) {
        return "{\"tool_name\":\"" + name + "\",\"tool_version\":\"1\",\"tool_vendor\":\"V" + name + "\","
                + "\"tool_description\":\"d\",\"tool_category\":\"" + category + "\",\"tool_image\":\"http://127.0.0.1:9/i.png\","
                + "\"tool_last_update\":\"2020-1-5\",\"tool_screenshots\":[],\"tool_long_description\":\"l\"}";
    }

    private JailbreakToolsActivity open() throws Exception {
        Intent intent = new Intent().putExtra("SelectedOSVersion", "14.3");
        JailbreakToolsActivity activity = Robolectric.buildActivity(JailbreakToolsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.jailbreak_tools_recycler_view);
        // The loading rows use a different adapter, so the wait ends only once a
        // JailbreakToolCardViewAdapter is set. The result of await is not checked here, so a
        // timeout surfaces as a later failed assertion.
        RunApp.await(() -> list.getAdapter() instanceof JailbreakToolCardViewAdapter);
        return activity;
    }

    @Test
    public void keepsJailbreakThenAlternativeToolsAndOpensTheTappedOne() throws Exception {
        // Five tools in mixed order. The expected cards are J1, J3, then A1: Jailbreak tools
        // before Alternative ones, with U1 and J2 iOS 13 Beta left out.
        answer = "[" + tool("A1", "Alternative") + "," + tool("J1", "Jailbreak") + "," + tool("U1", "Utility") + ","
                + tool("J2 iOS 13 Beta", "Jailbreak") + "," + tool("J3", "Jailbreak") + "]";
        JailbreakToolsActivity activity = open();
        // The form body is the single field followed by an ampersand. A second request would also
        // fail this equality.
        assertEquals(Arrays.asList("iosVersion=14.3&"), requests);
        List<View> cards = RunApp.cards(activity.findViewById(R.id.jailbreak_tools_recycler_view));
        assertEquals(3, cards.size());
        // A card shows the name, then by plus the vendor, then the short description.
        assertEquals(Arrays.asList("J1", "by VJ1", "d"), RunApp.texts(cards.get(0)));
        assertEquals("J3", RunApp.texts(cards.get(1)).get(0));
        assertEquals("A1", RunApp.texts(cards.get(2)).get(0));

        // What is saved under AllJailbreakTools is the filtered, reordered list, not the raw
        // answer. The detail screen reads its tool from this list by index.
        String stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("AllJailbreakTools", "");
        List<JailbreakTool> tools = new Gson().fromJson(stored, new TypeToken<List<JailbreakTool>>(){}.getType());
        assertEquals(3, tools.size());
        assertEquals("J3", tools.get(1).getToolName());
        assertEquals("A1", tools.get(2).getToolName());

        // The third card passes index 2, which is A1's place in the saved list, although A1 came
        // first in the answer.
        cards.get(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToolDescriptionActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing extra fail instead of passing as position 0.
        assertEquals(2, next.getIntExtra("selectedPosition", -1));
    }

    @Test
    public void noToolsShowsTheEmptyView() throws Exception {
        // An empty array still installs the real adapter, with no rows, which is what open() waits
        // for.
        answer = "[]";
        JailbreakToolsActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.jailbreak_tools_recycler_view).getVisibility());
    }

    @Test
    public void answerLackingAKeyShowsNoToolRows() throws Exception {
        // Replaces tool_long_description with an unknown key, so the only tool lacks that field.
        answer = "[" + tool("J1", "Jailbreak").replace("\"tool_long_description\":\"l\"", "\"x\":1") + "]";
        JailbreakToolsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.jailbreak_tools_recycler_view);
        assertEquals(1, requests.size());
        // The loading adapter stays and still has rows, and requests.size() above shows that no
        // second request was made.
        assertFalse(list.getAdapter() instanceof JailbreakToolCardViewAdapter);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void failedRequestHidesThePlaceholderAndSaysSo() throws Exception {
        // With the server stopped, the request cannot connect.
        server.stop(0);
        JailbreakToolsActivity activity = Robolectric.buildActivity(JailbreakToolsActivity.class, new Intent()).setup().get();
        // The test waits for a toast as the sign that the failure was reported.
        assertTrue(RunApp.await(() -> ShadowToast.getLatestToast() != null));
        // A null adapter means the loading rows were removed as well, not left on screen.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.jailbreak_tools_recycler_view)).getAdapter());
    }
}
