/*
 * Start screen with one action: the search button opens the tool list with the version typed into
 * versionText.
 */
package com.velratra.findmyjailbreak;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen: the typed iOS version is handed to JailbreakToolsActivity as SelectedOSVersion.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EditText versionText = findViewById(R.id.versionText);
        findViewById(R.id.searchButton).setOnClickListener(v -> {
            Intent intent = new Intent(this, JailbreakToolsActivity.class);
            // The text is read when the button is pressed, not when the screen is created, so
            // later edits count. An empty field sends an empty string, never null.
            intent.putExtra("SelectedOSVersion", versionText.getText().toString());
            startActivity(intent);
        });
    }
}
