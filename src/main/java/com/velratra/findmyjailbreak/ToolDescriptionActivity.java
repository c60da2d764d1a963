/*
 * Shows the details of one tool chosen in the tool list. It reads the position from the launching
 * intent, decodes the JSON list that JailbreakToolsActivity saved in default shared preferences,
 * and indexes into it. The tool's name and version, vendor, last-update date, long description and
 * image fill the views, and the vendor and date rows are hidden when blank. Below them sits either
 * a screenshot slider, when the tool has screenshots, or a banner ad when it has none.
 */
package com.velratra.findmyjailbreak;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velratra.findmyjailbreak.model.JailbreakTool;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import ir.apend.slider.model.Slide;
import ir.apend.slider.ui.Slider;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToolDescriptionActivity extends AppCompatActivity {

    private TextView titleView;
    private TextView descriptionView;
    private TextView ownerView;
    private TextView lastUpdatedView;
    private ImageView toolImage;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_description);
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

        Intent intent = getIntent();
        // The position indexes the saved list, which has the same order as the rows on the list
        // screen.
        int selectedPosition = intent.getIntExtra("selectedPosition", 1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        Gson gson = new Gson();
        String json = preferences.getString("AllJailbreakTools", "");
        Type type = new TypeToken<List<JailbreakTool>>(){}.getType();
        List<JailbreakTool> allJailbreakTools = gson.fromJson(json, type);

        titleView = findViewById(R.id.titleView);
        descriptionView = findViewById(R.id.descriptionView);
        toolImage = findViewById(R.id.toolImage);
        ownerView = findViewById(R.id.ownerView);
        lastUpdatedView = findViewById(R.id.lastUpdatedView);

        String title = allJailbreakTools.get(selectedPosition).getToolName();
        ArrayList<String> screenshots = allJailbreakTools.get(selectedPosition).getScreenshots();
        String version = allJailbreakTools.get(selectedPosition).getToolVersion();
        // For example, name X with version 1.2 becomes "X (1.2)".
        String combinedTitle = title + " (" + version + ")";

        String owner = allJailbreakTools.get(selectedPosition).getAppVendor();
        // A blank vendor hides the row entirely rather than showing a bare "By ".
        if (!owner.equals("")) {
            owner = "By " + owner;
            ownerView.setText(owner);
        }
        else {
            ownerView.setVisibility(View.GONE);
        }

        String lastUpdated = allJailbreakTools.get(selectedPosition).getLastUpdatedDate();
        if (!lastUpdated.equals("")) {
            // Parsing and reformatting with the same pattern normalises the value. The lenient
            // default parser accepts single-digit months and days, which come back zero-padded,
            // and ignores anything after the day. A value that does not begin with a parsable date
            // hides the row.
            SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = inputFormatter.parse(lastUpdated);
                SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String output = outputFormatter.format(date);
                lastUpdated = "Last updated on: " + output;
                lastUpdatedView.setText(lastUpdated);
            } catch (ParseException e) {
                e.printStackTrace();
                lastUpdatedView.setVisibility(View.GONE);
            }
        }
        else {
            lastUpdatedView.setVisibility(View.GONE);
        }


        titleView.setText(combinedTitle);
        descriptionView.setText(allJailbreakTools.get(selectedPosition).getLongDescription());
        Picasso.get().load(allJailbreakTools.get(selectedPosition).getToolImage()).into(toolImage);
        Slider slider = findViewById(R.id.slider);

        // With no screenshots, the slider is hidden and the banner ad takes its place. Otherwise
        // the ad is hidden and each screenshot URL becomes one slide, in stored order, with its
        // corner radius taken from slider_image_corner.
        if (screenshots.size() == 0) {
            mAdView.loadAd(new AdRequest.Builder().build());
            slider.setVisibility(View.GONE);
            mAdView.setVisibility(View.VISIBLE);
        }
        else {
            slider.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.GONE);
            List<Slide> slides=new ArrayList<>();
            for (int i = 0; i < screenshots.size(); i++) {
                slides.add(new Slide(0, screenshots.get(i), getResources().getDimensionPixelSize(R.dimen.slider_image_corner)));
            }
            slider.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            slider.addSlides(slides);

        }
    }
}
