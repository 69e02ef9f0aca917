/*
 * Runs the PNR lookup screen: the user types a PNR and GetStatus passes it to Pnrstatus under the
 * extra "pnrno". During onCreate, LoadSavedPnrs reads saved PNRs through DatabaseAdapterSaveSearch
 * on a worker thread. On the main thread it then adds them to the input's suggestion list and adds
 * one tappable row for each to the pnrsentry layout. A navigation drawer leads to the app's other
 * screens, and its header shows the name and photo stored in the "userCred" preferences. When a
 * color is saved under "expressColor" in the "themeColor" preferences, it recolors the toolbar,
 * both buttons and the status bar.
 */
package com.pelnotec.runingstatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelnotec.runingstatus.Database.DatabaseAdapter;
import com.pelnotec.runingstatus.Database.DatabaseAdapterSaveSearch;
import com.pelnotec.runingstatus.Model.DateList;
import com.pelnotec.runingstatus.Model.TimeList;
import com.pelnotec.runingstatus.Model.Train;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Serves as its own drawer listener, so onNavigationItemSelected handles every drawer item tap.
 */
public class Pnr extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Application context, used by Picasso, by the TextViews that LoadSavedPnrs builds and by the
     * intents their click listeners start.
     */
    Context context;
    ImageView leftmenu;
    AutoCompleteTextView pnrinput;
    Button action, btn_api_link;
    private EditText trainlist, searchtrainbox;
    LinearLayout menu_layout_timelist, mainView_trainlist;
    TextView pnr_label;
    Cursor traincursor;
    private DatabaseAdapter dbHelper;
    ArrayList<DateList> listOfDateList;
    ArrayList<TimeList> TimelistArr;
    ArrayList<Train> listOfTrain;
    ListView lv, leftmenulist;
    View convertView;
    /**
     * Filled by ApplyUserInfo. An empty string means nobody is signed in, which sends header taps
     * and the theme item to WelcomeActivity instead of SettingsActivity.
     */
    String email;
    TextView trainnotxt, nameTxt;
    CircleImageView profile_image;
    SharedPreferences sp;
    Toolbar toolbar;
    DrawerLayout drawer;
    RelativeLayout headerFrame;


    /**
     * Backing list of the pnrinput suggestion adapter. It is appended to only in
     * LoadSavedPnrs.onPostExecute, on the main thread.
     */
    ArrayList<String> PNRs = new ArrayList<>();
    int currentapiVersion = 0;
    /**
     * Holds one TextView row per saved PNR, added by LoadSavedPnrs.
     */
    LinearLayout ll = null;
    TextInputLayout input_layout_name;
    private DatabaseAdapterSaveSearch dbHelpersave;
    TextView savepnr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pnr_home);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        currentapiVersion = Build.VERSION.SDK_INT;

        context = getApplicationContext();
        dbHelpersave = new DatabaseAdapterSaveSearch(this);
        // The opened helper is read later from LoadSavedPnrs' background thread, so it must be
        // open before that task starts.
        dbHelpersave.open();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Ties the drawer to the toolbar's menu icon; syncState then sets the icon to match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setDrawerIndicatorEnabled(true);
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
                // Otherwise SettingsActivity opens on top and this screen stays in the back stack.
                if (email.equalsIgnoreCase("")) {
                    Intent intent = new Intent(Pnr.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Pnr.this, SettingsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Must run after nameTxt and profile_image are looked up, because it writes into them. It
        // also sets email before any header or theme tap can read it.
        ApplyUserInfo();

        sp = getSharedPreferences("themeColor", MODE_PRIVATE);


        final Handler handler = new Handler();

        // The analytics screen view is sent 200 ms after onCreate, and only on API 14 and up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                    Tracker t = ((GoogleAnalyticsApp) Pnr.this.getApplication()).getTracker(
                            GoogleAnalyticsApp.TrackerName.APP_TRACKER);
                    t.setScreenName("PNR Status");
                    t.send(new HitBuilders.AppViewBuilder().build());

                }
            }
        }, 200);

        // Load Ads Start
        final AdView mAdView = (AdView) findViewById(R.id.adView);

        // onCreate already runs on the UI thread, so runOnUiThread runs the ad request at once
        // rather than queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdView.loadAd(new AdRequest.Builder().build());
            }
        });
        // The task starts before ll and savepnr are assigned below. This works because
        // onPostExecute is posted to the main thread and cannot run until onCreate returns.
        new LoadSavedPnrs().execute();

        currentapiVersion = Build.VERSION.SDK_INT;
        Log.e("Data value", "");
        ll = (LinearLayout) findViewById(R.id.pnrsentry);
        savepnr = (TextView) findViewById(R.id.savepnr);
        action = (Button) findViewById(R.id.action);
        pnrinput = (AutoCompleteTextView) findViewById(R.id.pnrinput);

        input_layout_name = (TextInputLayout) findViewById(R.id.input_layout_name);

        // The suggestions are backed by PNRs, which LoadSavedPnrs fills with the saved PNR numbers.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_dropdown_item_1line, PNRs);
        pnrinput.setAdapter(adapter);

        // Tapping the action button validates the input and opens the status screen through
        // GetStatus.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetStatus();
            }
        });

        btn_api_link = (Button) findViewById(R.id.btn_api_link);
        btn_api_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Pnr.this, WebViewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });


        // Zero is the default for a missing key, so any nonzero saved value counts as a chosen
        // theme color.
        if (sp.getInt("expressColor", 0) != 0) {


            toolbar.setBackgroundColor(sp.getInt("expressColor", 0));
            action.setBackgroundColor(sp.getInt("expressColor", 0));
            btn_api_link.setBackgroundColor(sp.getInt("expressColor", 0));


            // The two arrays are parallel: entry i of demo_colors pairs with entry i of
            // demo_colors_mat, the color used for the status bar.
            int[] demoColors = getResources().getIntArray(R.array.demo_colors);
            int[] demoColorsMat = getResources().getIntArray(R.array.demo_colors_mat);
            ArrayList<String> colorsList = new ArrayList<>();
            ArrayList<String> colorsListmat = new ArrayList<>();

            // The ints are stored as strings so that indexOf can match the saved color by its
            // decimal text.
            for (int j = 0; j < demoColors.length; j++)
                colorsList.add(String.valueOf(demoColors[j]));

            for (int j = 0; j < demoColorsMat.length; j++)
                colorsListmat.add(String.valueOf(demoColorsMat[j]));

            Log.e("position ", "" + colorsList.indexOf(String.valueOf(sp.getInt("expressColor", 0))));
            // Relies on the saved color being an entry of demo_colors. The status bar takes the
            // entry at the same index of demo_colors_mat. Example: if the saved color sits at
            // index 2, the status bar is set to demo_colors_mat[2].
            int statusBarColor = Integer.parseInt(colorsListmat.get(colorsList.indexOf(String.valueOf(sp.getInt("expressColor", 0)))));

            // status bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = Pnr.this.getWindow();
                // setStatusBarColor has an effect only when the window draws the system bar
                // backgrounds, so the flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
            }


        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Pnr.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Pnr.this.getResources().getColor(R.color.colorExpressStatus));
        }
    }

    /**
     * Reads the signed-in user's details from "userCred". A missing name shows "Guest User", and
     * missing email and image values become empty strings.
     */
    public void ApplyUserInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("userCred", MODE_PRIVATE);
        String name = sharedPreferences.getString("name", "Guest User");
        email = sharedPreferences.getString("email", "");
        String image_value = sharedPreferences.getString("image_value", "");

        Log.e("imageUrl ", image_value);

        nameTxt.setText(name);

        // A photo is loaded only when an image value is saved. NO_CACHE makes Picasso bypass its
        // memory cache, so a changed picture at the same address is fetched again.
        if (!image_value.equalsIgnoreCase("")) {

            Picasso.with(context).load(image_value).memoryPolicy(MemoryPolicy.NO_CACHE).into(profile_image);
        }
    }

    /**
     * Back first closes an open drawer. Only when the drawer is closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();

            // Besides the default finish, back opens LocalTrain with callfrom "other" and plays a
            // slide to the right.
            Intent intent = new Intent(Pnr.this, LocalTrain.class);
            intent.putExtra("callfrom", "other");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
    }


    /**
     * Only empty input is rejected, with a centered toast. Any other text is passed on unchanged;
     * for example, typing 1234567890 starts Pnrstatus with pnrno "1234567890".
     */
    private void GetStatus() {
        if (pnrinput.getText().length() == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter PNR  No!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {

            // Hide the keyboard after submit
            final InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // Hides the soft keyboard using the input's window token, so the keyboard is not left
            // over the next screen.
            imm.hideSoftInputFromWindow(pnrinput.getWindowToken(),0);
            String pnr = pnrinput.getText().toString();
            Intent intent = new Intent(Pnr.this.getApplicationContext(), Pnrstatus.class);
            intent.putExtra("pnrno", pnr);
            startActivity(intent);
        }

    }

    /**
     * Most items open their screen and finish this one. The Facebook, rate and signed-in theme
     * items leave it open, and nav_pnrstatus does nothing. Returning true marks the tapped item as
     * selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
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
            // already on this screen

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
            // Opens the store listing for this app's own package name through a market: URI.
            Intent rateapp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            startActivity(rateapp);
        } else if (id == R.id.nav_aboutus) {
            startActivity(new Intent(getApplicationContext(), BuildWebsite.class));
            finish();
        } else if (id == R.id.nav_traininfo) {
            startActivity(new Intent(getApplicationContext(), Trains.class));
            finish();
        }

        // The drawer is closed after every item, including the ones that stay on this screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Runs the saved-PNR query on a worker thread and builds the views from its rows on the main
     * thread.
     */
    private class LoadSavedPnrs extends AsyncTask<String, String, Cursor> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Cursor doInBackground(String... params) {

            // Runs off the main thread and depends on dbHelpersave having been opened in onCreate
            // before execute was called.
            return dbHelpersave.getSavepnr();
        }

        @Override
        protected void onPostExecute(Cursor mCursor) {

            Log.e("PNR search", mCursor.getCount() + "==");
            // The "saved PNR" label appears only when at least one row exists.
            if (mCursor.getCount() > 0) {
                savepnr.setVisibility(View.VISIBLE);
                while (mCursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no
                    // column named "pnr" or "fromto".
                    final String pnrNo = mCursor.getString(mCursor.getColumnIndexOrThrow("pnr"));
                    String fromto = mCursor.getString(mCursor.getColumnIndexOrThrow("fromto"));

                    PNRs.add(pnrNo);

                    Log.e("PNR search", pnrNo + " -- ");
                    TextView option = new TextView(context);
                    option.setTextSize(15);
                    option.setText(fromto + " " + pnrNo);
                    // The second setText replaces the first, so the row reads fromto, a dash, then
                    // the PNR. For example, fromto "X" and PNR "123" show as "X - 123".
                    option.setText(fromto + " - " + pnrNo);
                    option.setPadding(5, 5, 5, 5);

                    // pnrNo is final so that each row's listener keeps its own number. A tap opens
                    // Pnrstatus with the same "pnrno" extra that GetStatus uses.
                    option.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, Pnrstatus.class);
                            intent.putExtra("pnrno", pnrNo);
                            startActivity(intent);
                        }
                    });
                    ll.addView(option);

                    // A two-space TextView follows each row as a spacer between entries.
                    TextView comma = new TextView(context);
                    comma.setText("  ");
                    ll.addView(comma);

                    Log.v("================", pnrNo);
                }
            }
            // The saved PNRs are read only here, so the cursor and the helper are done with.
            mCursor.close();
            dbHelpersave.close();


        }
    }
}
