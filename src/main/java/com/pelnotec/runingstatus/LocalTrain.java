/*
 * Home screen that takes a from station and a to station and opens TrainTimetable for them, with a
 * navigation drawer to the app's other screens. onCreate wires the toolbar and drawer, fills the
 * drawer header from the userCred preferences, and sets up the search button. The header and the
 * theme item share openThemeOrWelcome, whose choice depends on the email read in onCreate. Screen
 * items start their activity and finish this one, while link items open outside the app and leave
 * this screen running.
 */
package com.pelnotec.runingstatus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Home screen: two station codes and a button that opens TrainTimetable for them, under the
 * navigation drawer of the other screens.
 */
public class LocalTrain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    EditText fromstation, tostation;
    /**
     * Empty when no one has signed in; openThemeOrWelcome relies on that.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localtrain);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncing after the toggle is attached makes the toolbar icon match whether the drawer is
        // open or closed.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        header.findViewById(R.id.headerFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openThemeOrWelcome();
            }
        });

        SharedPreferences userPref = getSharedPreferences("userCred", MODE_PRIVATE);
        // A missing key gives "", the value that marks a guest.
        email = userPref.getString("email", "");
        ((TextView) header.findViewById(R.id.name)).setText(userPref.getString("name", "Guest User"));
        String image = userPref.getString("image_value", "");
        // Without an image address, the header keeps the picture from its layout.
        if (!image.equalsIgnoreCase("")) {
            // NO_CACHE makes Picasso skip its memory cache, so a cached copy of the picture is not
            // reused here.
            Picasso.with(this).load(image).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into((CircleImageView) header.findViewById(R.id.profile_image));
        }

        fromstation = (EditText) findViewById(R.id.fromstation);
        tostation = (EditText) findViewById(R.id.tostation);
        findViewById(R.id.findtrains).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocalTrain.this, TrainTimetable.class);
                // The texts are sent as typed, even when empty; TrainTimetable's onCreate reads
                // these two extras.
                intent.putExtra("fromstation", fromstation.getText().toString());
                intent.putExtra("tostation", tostation.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * A guest goes to the welcome screen, a signed-in user to the settings.
     */
    private void openThemeOrWelcome() {
        // A guest is sent to WelcomeActivity and this screen is finished, so Back does not return
        // here; a signed-in user opens settings on top of this screen.
        if (email.equalsIgnoreCase("")) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Items that name a screen set this, and that screen is started after the chain; link
        // items and the theme item leave it null and act directly.
        Class<?> screen = null;
        if (id == R.id.nav_runningstatus) {
            screen = Homepage.class;
        } else if (id == R.id.nav_cancelled) {
            screen = ActivityCancelTrain.class;
        } else if (id == R.id.nav_pnrstatus) {
            screen = Pnr.class;
        } else if (id == R.id.nav_saveroute) {
            screen = SaveSearch.class;
        } else if (id == R.id.nav_feedback) {
            screen = feedback.class;
        } else if (id == R.id.nav_fblike) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
        } else if (id == R.id.nav_theme) {
            openThemeOrWelcome();
        } else if (id == R.id.nav_rate) {
            // The market: address opens this app's store page in whichever app handles that
            // scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } else if (id == R.id.nav_aboutus) {
            screen = BuildWebsite.class;
        } else if (id == R.id.nav_traininfo) {
            screen = Trains.class;
        }
        if (screen != null) {
            // Switching to another drawer screen finishes this one, so the home screen leaves the
            // back stack.
            startActivity(new Intent(getApplicationContext(), screen));
            finish();
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // The drawer closes for every item, even after finish; returning true marks the item as
        // selected.
        return true;
    }
}
