/*
 * Robolectric tests start MainActivity under faked connectivity and check that the portal web view
 * and the no-internet panel swap visibility. They also check that the portal URL loads only when
 * connected, that retry reloads it once the network returns, and that back walks web history
 * before finishing. The network state is set before each activity is built.
 */
package com.dratetec.juapp;

import static android.net.NetworkInfo.State.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.*;
import android.view.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String URL = "https://portal.campus.example/login.php";

    static void network(NetworkInfo.State s) {
        // A null state clears the active network, which the tests expect to behave like a network
        // that is still connecting.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                s == null ? null : ShadowNetworkInfo.newInstance(null, 1, 0, true, s));
    }

    static MainActivity start(NetworkInfo.State s) {
        network(s);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * When up is false, nothing must have been loaded, so the last loaded URL is null.
     */
    static void assertPortal(MainActivity a, boolean up) {
        assertEquals(up ? View.VISIBLE : View.GONE, a.juapp.getVisibility());
        assertEquals(up ? View.GONE : View.VISIBLE, a.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(up ? URL : null, shadowOf(a.juapp).getLastLoadedUrl());
    }

    @Test
    public void startWithNetworkShowsPortal() {
        MainActivity a = start(CONNECTED);
        assertPortal(a, true);
        assertTrue(a.juapp.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(a.juapp).getWebViewClient());
        assertEquals(" ", a.getSupportActionBar().getTitle());
    }

    @Test
    public void startWithoutNetworkShowsPanel() {
        assertPortal(start(null), false);
        MainActivity a = start(CONNECTING);
        assertPortal(a, false);
        a.reconnectapp(null);
        assertPortal(a, false);
    }

    @Test
    public void retryLoadsPortalOnceNetworkIsBack() {
        MainActivity a = start(null);
        // The retry control is taken as the panel's first child, so reordering that layout breaks
        // this test.
        View retry = ((ViewGroup) a.findViewById(R.id.no_internet_layout)).getChildAt(0);
        retry.performClick();
        assertPortal(a, false);
        network(CONNECTED);
        retry.performClick();
        assertPortal(a, true);
    }

    @Test
    public void backWalksHistoryThenFinishes() {
        MainActivity a = start(CONNECTED);
        // With two entries, the first back press steps to the earlier one and leaves nothing
        // behind it, so the second press finishes.
        shadowOf(a.juapp).pushEntryToHistory(URL);
        shadowOf(a.juapp).pushEntryToHistory(URL);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
