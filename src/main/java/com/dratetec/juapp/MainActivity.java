/*
 * Shows a web portal inside a WebView when the device has an active network connection, and
 * otherwise shows a no-internet layout in its place. onCreate does the first check, and
 * reconnectapp repeats the same check and view swap on demand. Back presses step through the
 * WebView's page history before closing the activity.
 */
package com.dratetec.juapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Shared by all three methods; onBackPressed relies on onCreate having assigned it.
     */
    WebView juapp ;
    private RelativeLayout no_internet_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setTitle(" ");

        juapp = (WebView) findViewById(R.id.juapp);
        no_internet_layout = (RelativeLayout) findViewById(R.id.no_internet_layout);

        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no default network, which is why the check below tests for
        // null before isConnected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            no_internet_layout.setVisibility(View.GONE);
            juapp.setVisibility(View.VISIBLE);
            juapp.loadUrl("https://portal.campus.example/login.php");
            juapp.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps links the user follows inside this WebView instead of
            // handing them to another app.
            juapp.setWebViewClient(new WebViewClient());
            juapp.setWebChromeClient(new WebChromeClient());
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            juapp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Only closes the activity once the WebView has no earlier page to return to.
        if(juapp.canGoBack()) {
            juapp.goBack();
        } else {
            finish();
        }
    }

    /**
     * Takes a View so it fits the click-handler signature, and lets a retry switch to the WebView
     * once a connection exists.
     */
    public void reconnectapp(View view){

        getSupportActionBar().setTitle(" ");

        juapp = (WebView) findViewById(R.id.juapp);
        no_internet_layout = (RelativeLayout) findViewById(R.id.no_internet_layout);

        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            no_internet_layout.setVisibility(View.GONE);
            juapp.setVisibility(View.VISIBLE);
            juapp.loadUrl("https://portal.campus.example/login.php");
            juapp.getSettings().setJavaScriptEnabled(true);
            juapp.setWebViewClient(new WebViewClient());
            juapp.setWebChromeClient(new WebChromeClient());
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            juapp.setVisibility(View.GONE);
        }

    }
}
