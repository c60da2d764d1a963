/*
 * Shows the tools available for one iOS version. onCreate shows placeholder rows and posts the
 * version from the launching intent to a tools endpoint. The response listener parses the JSON
 * array into JailbreakTool objects split into Jailbreak and Alternative lists. setData joins them,
 * saves the combined list as JSON in default shared preferences, hides the placeholders and binds
 * the list to JailbreakToolCardViewAdapter, or shows the empty view when nothing remains. The
 * saved list and the adapter share one order, which lets ToolDescriptionActivity find a tapped
 * tool by position; a failed request hides the placeholders and shows a toast.
 */
package com.velratra.findmyjailbreak;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velratra.findmyjailbreak.model.JailbreakTool;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JailbreakToolsActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter adapter;
    private SkeletonScreen skeletonScreen;
    private TextView emptyView;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jailbreak_tools);
        mRecyclerView = findViewById(R.id.jailbreak_tools_recycler_view);
        // The list's own size does not depend on its contents, which lets RecyclerView skip
        // relaying itself out when items change.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The placeholder rows stay on screen until setData hides them after a successful parse,
        // or a failed request does.
        skeletonScreen = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .load(R.layout.item_skeleton_tool)
                .show();

        // Sent unchanged as the iosVersion form field by getParams below.
        String selectedOSVersion = getIntent().getStringExtra("SelectedOSVersion");

        queue = Volley.newRequestQueue(this);
        // The base URL can be overridden through the tools.api system property; otherwise the
        // built-in default host is used.
        StringRequest request = new StringRequest(Request.Method.POST, System.getProperty("tools.api", "https://tools-api.example:4040") + "/taigone/getAllToolsWithGivenVersion",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<JailbreakTool> realJailbreakTools = new ArrayList<JailbreakTool>();
                        List<JailbreakTool> alternativeJailbreakTools = new ArrayList<JailbreakTool>();
                        try {
                            // Every element must carry all the keys read below, because c.get
                            // throws JSONException on a missing key. That abandons the whole
                            // response, so setData is never called and the placeholders stay
                            // shown.
                            JSONArray tools = new JSONArray(response);
                            for(int i = 0; i < tools.length(); i++){
                                JSONObject c = tools.getJSONObject(i);
                                JailbreakTool realJailbreakTool;
                                String tool_name = c.get("tool_name").toString();
                                String tool_version = c.get("tool_version").toString();
                                String tool_vendor = c.get("tool_vendor").toString();
                                String tool_description = c.get("tool_description").toString();
                                String tool_category = c.get("tool_category").toString();
                                String tool_image = c.get("tool_image").toString();
                                String tool_last_updated_date = c.get("tool_last_update").toString();
                                JSONArray tool_screenshots = c.getJSONArray("tool_screenshots");
                                String tool_long_description = c.get("tool_long_description").toString();
                                ArrayList<String> real_tool_screenshots = new ArrayList<String>();
                                if (tool_screenshots != null) {
                                    int screenshot_len = tool_screenshots.length();
                                    for (int j = 0; j < screenshot_len; j++) {
                                        // Each screenshot entry is kept as its string form, in the
                                        // order the server sent them.
                                        real_tool_screenshots.add(tool_screenshots.get(j).toString());
                                    }
                                }
                                realJailbreakTool = new JailbreakTool(tool_name, tool_version, tool_vendor, tool_description, tool_category, tool_image, real_tool_screenshots, tool_last_updated_date, tool_long_description);
                                // Tools whose name contains "iOS 13 Beta" are dropped, as is any
                                // tool whose category is neither "Jailbreak" nor "Alternative";
                                // both comparisons are exact and case-sensitive.
                                if(!c.get("tool_name").toString().contains("iOS 13 Beta")) {
                                    if (c.get("tool_category").equals("Jailbreak")) {
                                        realJailbreakTools.add(realJailbreakTool);
                                    } else if (c.get("tool_category").equals("Alternative")) {
                                        alternativeJailbreakTools.add(realJailbreakTool);
                                    }
                                }
                            }
                            // Called once after the loop, so the screen is only ever built from a
                            // fully parsed response.
                            setData(realJailbreakTools, alternativeJailbreakTools);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", String.valueOf(error.getMessage()));
                skeletonScreen.hide();
                Toast.makeText(JailbreakToolsActivity.this, "Could not load the tools", Toast.LENGTH_LONG).show();
            }
        }) {
            // For a POST, Volley calls getParams and sends the map form-encoded as the request
            // body.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<>();
                params.put("iosVersion", selectedOSVersion);
                return params;
            }
        };
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        queue.stop();
    }

    /**
     * Jailbreak tools come first, then Alternative ones. For example, with 3 Jailbreak and 2
     * Alternative tools, positions 0 to 2 are Jailbreak and 3 to 4 Alternative, both in the
     * adapter and in the saved JSON, so tapping row 3 opens the first Alternative tool.
     */
    public void setData(List<JailbreakTool> realJailbreakTools, List<JailbreakTool> alternativeJailbreakTools) {
        mRecyclerView = findViewById(R.id.jailbreak_tools_recycler_view);
        emptyView = findViewById(R.id.empty_view);
        List<JailbreakTool> allJailbreakTools = new ArrayList<>();
        allJailbreakTools.addAll(realJailbreakTools);
        allJailbreakTools.addAll(alternativeJailbreakTools);
        // Stored so ToolDescriptionActivity can look up a tool by its list position
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor ed = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(allJailbreakTools);
        ed.putString("AllJailbreakTools", json);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the description screen sees the new list even while the write is pending.
        ed.apply();
        // Hidden before the real adapter is set, so the placeholder rows give way to the tool
        // list.
        skeletonScreen.hide();
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new JailbreakToolCardViewAdapter(getDataSet(allJailbreakTools));
        mRecyclerView.setAdapter(mAdapter);
        // An empty result, including one where every tool was filtered out, replaces the list with
        // the empty view.
        if (mAdapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the list element by element in the same order, giving the ArrayList type that the
     * adapter's constructor requires.
     */
    private ArrayList<JailbreakTool> getDataSet(List<JailbreakTool> jailbreakTools) {
        ArrayList<JailbreakTool> results = new ArrayList<>();
        for (int index = 0; index < jailbreakTools.size(); index++) {
            results.add(index, jailbreakTools.get(index));
        }
        return results;
    }
}
