/*
 * Drives the feedback form. The subject, then the message, then the network are checked before
 * anything is posted to a local HttpServer whose address the screen reads from the feedback.url
 * system property. An accepted send shows a Message dialog naming the subject, and its OK clears
 * subject and message. A reply with success 0 toasts the server's message and leaves the form
 * filled. The account chooser started during setup fills the Email field.
 */
package com.pelnotec.runingstatus;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTest {

    private feedback screen;
    private HttpServer server;

    @Before
    public void openFeedback() {
        screen = Robolectric.buildActivity(feedback.class).setup().get();
    }

    @After
    public void stopServer() {
        // Cleared after each test so a later test cannot post to a server that has been stopped.
        // stop(0) ends the server without waiting for open exchanges.
        System.clearProperty("feedback.url");
        if (server != null) {
            server.stop(0);
        }
    }

    private void useServer(HttpServer started) {
        server = started;
        // The server was bound to port 0, so the URL uses the port the system actually gave it.
        System.setProperty("feedback.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/feedback");
    }

    private void send(String subject, String message) {
        ((TextView) screen.findViewById(R.id.name)).setText(subject);
        ((TextView) screen.findViewById(R.id.feedback)).setText(message);
        screen.findViewById(R.id.send).performClick();
        // Lets the send task's result, posted to the main looper, run before the test checks
        // toasts and dialogs.
        idle(0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aSentFeedbackIsKeptByTheServerAndItsReplyShown() throws Exception {
        File store = File.createTempFile("feedback", ".txt");
        // The stub is given the temp file, and the assertion below reads that file back for the
        // sent message.
        useServer(stubs.FeedbackServer.start(0, store));
        ((TextView) screen.findViewById(R.id.location)).setText("Alpha Junction");

        send("Late trains", "The 10101 was late.");

        assertTrue(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8).contains("The 10101 was late."));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Message", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("Late trains"));
        // OK clears subject and message but keeps the location typed earlier.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("", text(R.id.name));
        assertEquals("", text(R.id.feedback));
        assertEquals("Alpha Junction", text(R.id.location));
    }

    @Test
    public void aRefusedSendToastsTheServersMessage() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/feedback", exchange -> {
            // success 0 marks a refusal, and the message field becomes the toast text.
            byte[] reply = "{\"success\":0,\"message\":\"Refused\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        useServer(refusing);

        send("Late trains", "The 10101 was late.");

        assertEquals("Refused", ShadowToast.getTextOfLatestToast());
        assertEquals("Late trains", text(R.id.name));
    }

    @Test
    public void subjectMessageAndConnectionAreCheckedBeforeSending() {
        send("", "The 10101 was late.");
        // The empty subject is reported first. The doubled space is part of the screen's text.
        assertEquals("Please Enter  Subject!", ShadowToast.getTextOfLatestToast());
        send("Late trains", "");
        assertEquals("Please Enter feedback!", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connection check fails. The null dialog below shows nothing
        // was sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send("Late trains", "The 10101 was late.");
        assertEquals("Internet Problem!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePickedAccountFillsTheEmail() {
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Started during setup as a request for a result. A RESULT_OK reply carrying
        // KEY_ACCOUNT_NAME puts that name in the Email field.
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "rider@example.com"));
        assertEquals("rider@example.com", text(R.id.Email));
    }
}
