/*
 * Shows a fixed web page in a WebView on a screen with the app's navigation drawer. In onCreate,
 * the toolbar and status bar take the "localColor" value from the "themeColor" preferences when
 * one is saved. A progress dialog covers loading until onPageFinished first dismisses it. A load
 * error replaces the page with about:blank and shows an alert whose OK button closes the screen.
 * The drawer header shows the user's name and photo from "userCred", and the email field it stores
 * decides where header and theme taps go.
 */
package com.pelnotec.runingstatus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotec.runingstatus.Common.ConnectionDetector;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Serves as its own drawer listener, so onNavigationItemSelected handles every drawer item tap.
 */
public class Trains extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to null once dismissed, so later onPageFinished calls find nothing to dismiss.
     */
    private ProgressDialog progressDialog;
    Context context;
    ConnectionDetector cd;
    private WebView webView;
    DrawerLayout drawer;
    TextView nameTxt;
    CircleImageView profile_image;
    String versionName;
    /**
     * Filled by ApplyUserInfo. An empty value sends header and theme taps to WelcomeActivity.
     */
    String email;
    SharedPreferences sp;
    RelativeLayout headerFrame;
    int currentapiVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buildwebsite layout must contain every id looked up below: the toolbar, drawer,
        // navigation view and mybooking_webView.
        setContentView(R.layout.buildwebsite);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        context = getApplicationContext();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sp = getSharedPreferences("themeColor", MODE_PRIVATE);
        // Uses the "localColor" key of the shared "themeColor" preferences. Zero, the default,
        // means no color has been chosen.
        if (sp.getInt("localColor", 0) != 0) {

            toolbar.setBackgroundColor(sp.getInt("localColor", 0));

            int[] demoColors = getResources().getIntArray(R.array.demo_colors);
            int[] demoColorsMat = getResources().getIntArray(R.array.demo_colors_mat);
            ArrayList<String> colorsList = new ArrayList<>();
            ArrayList<String> colorsListmat = new ArrayList<>();

            for (int j = 0; j < demoColors.length; j++)
                colorsList.add(String.valueOf(demoColors[j]));

            for (int j = 0; j < demoColorsMat.length; j++)
                colorsListmat.add(String.valueOf(demoColorsMat[j]));

            Log.e("position ", "" + colorsList.indexOf(String.valueOf(sp.getInt("localColor", 0))));
            // Maps the saved color to its status bar partner by shared index. For example, a saved
            // color at index 3 of demo_colors gives demo_colors_mat[3].
            int statusBarColor = Integer.parseInt(colorsListmat.get(colorsList.indexOf(String.valueOf(sp.getInt("localColor", 0)))));
            // status bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = Trains.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Trains.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Trains.this.getResources().getColor(R.color.colorExpressStatus));
        }

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's menu icon, and syncState shows the icon in the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);

        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerview = navigationView.getHeaderView(0);
        profile_image = (CircleImageView) headerview.findViewById(R.id.profile_image);
        nameTxt = (TextView) headerview.findViewById(R.id.name);

        headerFrame = (RelativeLayout) headerview.findViewById(R.id.headerFrame);
        headerFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no saved email, the user goes to sign-in and this screen is finished.
                // Otherwise SettingsActivity opens on top of it.
                if (email.equalsIgnoreCase("")) {
                    Intent intent = new Intent(Trains.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Trains.this, SettingsActivity.class);
                    startActivity(intent);
                }
            }
        });


        webView = (WebView) findViewById(R.id.mybooking_webView);
        // JavaScript and DOM storage are turned on so that the loaded page can run its scripts and
        // use web storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocusFromTouch();
        // Shown before the page starts loading; the client's onPageFinished dismisses it.
        progressDialog = ProgressDialog.show(Trains.this, "", "Please Wait ...");
        webView.setWebViewClient(new WebViewClient() {

            // Keeps every link inside this WebView instead of handing it to a browser. Returning
            // true tells the WebView the load has already been handled.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // onPageFinished can fire more than once, for redirects and for the about:blank error
            // page. The null check lets only the first call dismiss the dialog.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Hide Spinner
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }

            // Swaps the error page for about:blank, whose finish also dismisses the progress
            // dialog. The alert's OK button then closes this screen.
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                view.loadUrl("about:blank");
                AlertDialog alertDialog = new AlertDialog.Builder(Trains.this).create();
                alertDialog.setTitle("Loading Problems");
                alertDialog.setMessage("Something is wrong!! server not connected");
                alertDialog.setIcon(R.drawable.appsicon);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                try {
                    alertDialog.show();
                } catch (Exception e) {
                    // the dialog can't be shown once the activity is gone
                }

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The client is set before the first load, so this page's finish and error callbacks reach
        // the handlers above.
        webView.loadUrl("http://trains.example");

        // Runs after the header views are looked up, because it writes the name and photo into
        // them.
        ApplyUserInfo();
    }

    /**
     * Reads "userCred" with the defaults "Guest User" for the name and empty strings for email and
     * image. A photo is loaded only when an image value is present, bypassing Picasso's memory
     * cache.
     */
    public void ApplyUserInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("userCred", MODE_PRIVATE);
        String name = sharedPreferences.getString("name", "Guest User");
        email = sharedPreferences.getString("email", "");
        String image_value = sharedPreferences.getString("image_value", "");

        Log.e("imageUrl ", image_value);

        nameTxt.setText(name);

        if (!image_value.equalsIgnoreCase("")) {

            Picasso.with(context).load(image_value).memoryPolicy(MemoryPolicy.NO_CACHE).into(profile_image);
        }
    }

    /**
     * Shows a dialog whose OK button opens LocalTrain with callfrom "other" and finishes this
     * screen.
     */
    public void successAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Success");


        alertDialog.setMessage("Please check Your internet Connection");


        alertDialog.setNeutralButton("OK",

                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(getApplicationContext(),
                                LocalTrain.class);
                        intent.putExtra("callfrom", "other");
                        startActivity(intent);
                        finish();
                    }


                });
        alertDialog.show();

    }
    /**
     * Closes a drawer open on either edge, start first. Only with both drawers closed does it
     * leave, opening LocalTrain with callfrom "other".
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();

            Intent intent = new Intent(this, LocalTrain.class);
            intent.putExtra("callfrom", "other");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
    }

    /**
     * Same routing as the other drawer screens, but here nav_pnrstatus opens Pnr. Returning true
     * marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent intent = new Intent(getApplicationContext(), LocalTrain.class);
            intent.putExtra("callfrom", "other");
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_runningstatus) {
            Intent intent = new Intent(getApplicationContext(), Homepage.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_cancelled) {
            Intent intent = new Intent(getApplicationContext(), ActivityCancelTrain.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_pnrstatus) {
            Intent intent = new Intent(getApplicationContext(), Pnr.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_saveroute) {
            Intent intent = new Intent(getApplicationContext(), SaveSearch.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_feedback) {
            Intent intent = new Intent(getApplicationContext(), feedback.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_fblike) {
            Intent facebookintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
            startActivity(facebookintent);
        } else if (id == R.id.nav_theme) {
            if (email.equalsIgnoreCase("")) {
                Intent intent = new Intent(this, WelcomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_rate) {
            Intent rateapp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            startActivity(rateapp);
        } else if (id == R.id.nav_aboutus) {
            startActivity(new Intent(getApplicationContext(), BuildWebsite.class));
            finish();
        } else if (id == R.id.nav_traininfo) {
            // Opens a new copy of this screen and finishes the current one, so the page loads
            // again from the start.
            startActivity(new Intent(getApplicationContext(), Trains.class));
            finish();
        }
        // Closes the start drawer after every item, including those that leave this screen open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

}
