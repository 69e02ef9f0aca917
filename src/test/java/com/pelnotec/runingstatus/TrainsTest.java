package com.pelnotec.runingstatus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainsTest extends AppTest {

    @Test
    public void thePageLoadsInsideTheScreenAndAnErrorShowsAnAlertThatClosesIt() {
        Trains trains = Robolectric.buildActivity(Trains.class).setup().get();
        WebView web = (WebView) trains.findViewById(R.id.mybooking_webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals("http://trains.example", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        client.onPageFinished(web, "http://trains.example");
        assertFalse(progress.isShowing());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://trains.example/schedule"));
        assertEquals("http://trains.example/schedule", shadowOf(web).getLastLoadedUrl());

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", "http://trains.example");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading Problems", shadowOf(alert).getTitle().toString());
        assertFalse(trains.isFinishing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(trains.isFinishing());
    }
}
