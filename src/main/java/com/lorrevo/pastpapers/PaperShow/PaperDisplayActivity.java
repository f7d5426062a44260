/*
 * Shows one paper full screen: the title joins the name and year extras with a space, and a
 * WebView filling the whole activity loads the url extra.
 */
package com.lorrevo.pastpapers.PaperShow;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

// shows the paper tapped in PaperShowActivity: its title and the document at its url
public class PaperDisplayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra appears in the title as the text null.
        setTitle(getIntent().getStringExtra("name") + " " + getIntent().getStringExtra("year"));

        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
