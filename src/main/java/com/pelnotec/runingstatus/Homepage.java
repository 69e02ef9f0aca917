/*
 * Runs the screen where the user picks a train number and a journey date, then opens Running with
 * both values. Train numbers come from DatabaseAdapterEx, which is opened in onCreate and closed
 * in onDestroy. They appear either as autocomplete suggestions under trainnoinput or as a list in
 * the right-hand drawer. Dates come from a five-entry list in the same drawer: picking one writes
 * a display label into date_val_dropdown and a value into the hidden date_dropdown_val_hid, which
 * GetRunningStatus reads. The left navigation drawer moves to other screens, and a stored theme
 * color, when present, recolors the toolbar, background and status bar.
 */
package com.pelnotec.runingstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelnotec.runingstatus.Adapter.DateListAdapter;
import com.pelnotec.runingstatus.Adapter.ExpressLiveCustomAdapter;
import com.pelnotec.runingstatus.Adapter.TrainListAdapter;
import com.pelnotec.runingstatus.Database.DatabaseAdapterEx;
import com.pelnotec.runingstatus.Model.DateList;
import com.pelnotec.runingstatus.Model.Train;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Homepage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Cursor shared by SearchTrain and TrainSuggestion; each call reassigns it and closes it
     * before returning.
     */
    Cursor traincursor;
    /**
     * Rows from the latest train query; the drawer list's click listener looks up the tapped row
     * here by position.
     */
    ArrayList<Train> listOfTrain;
    ListView lv, dateListView;
    ArrayList<DateList> listOfDateList;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    ImageView searchBtn, searchImg, searchImg2, selectdate;
    AutoCompleteTextView trainnoinput;
    TextView date_val_dropdown, date_val_dropdown_hid, date_dropdown_val_hid, date_dropdown_val, label_train_date, label_train_no;
    FrameLayout frame1;
    LinearLayout journey_date_select;
    LinearLayout menu_layout_timelist;
    LinearLayout mainView_trainlist;
    private Spinner spinner2;
    Button bttntimetable, runningstatus;
    RelativeLayout headerFrame;
    TextView dayofjourney, trainnotxt;
    ListView leftmenulist;
    /**
     * Set from SDK_INT in onCreate; it stays 0 until then.
     */
    int currentapiVersion=0;


    private EditText searchtrainbox, trainlist;

    private AppBarLayout appbar;
    RelativeLayout parentR;
    SharedPreferences sp;

    private DatabaseAdapterEx dbHelper;

    Context context;
    View convertView;
    DrawerLayout drawer;
    ImageView leftmenu ;
    ImageView menuback ;

    String email;
    TextView nameTxt;
    CircleImageView profile_image;

    /**
     * Autocomplete adapter built by TrainSuggestion; when a query returns no rows, it keeps the
     * adapter from the previous call.
     */
    ExpressLiveCustomAdapter adapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homepage);
        // Slides in from the left; onBackPressed uses the right-hand pair for the reverse
        // movement.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        currentapiVersion = android.os.Build.VERSION.SDK_INT;

        // Opened here and closed in onDestroy; every train query below runs through this helper,
        // so it must stay open while the screen lives.
        dbHelper = new DatabaseAdapterEx(this);
        dbHelper.open();

        // In this file, expressColor holds the chosen theme color; 0, the default, means none is
        // chosen, and the recoloring block below is then skipped.
        sp = getSharedPreferences("themeColor",MODE_PRIVATE);
        //Get an Analytics tracker to report screen views
        if(currentapiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            Tracker mtracker =((GoogleAnalyticsApp) this.getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
            mtracker.setScreenName("Running Homepage");
            mtracker.send(new HitBuilders.AppViewBuilder().build());
        }

        // onCreate already runs on the main thread, so this runs at once rather than being queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdView adView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }

        });


        searchImg = (ImageView) findViewById(R.id.searchImg);
        searchImg2 = (ImageView) findViewById(R.id.searchImg2);


        trainnoinput = (AutoCompleteTextView) findViewById(R.id.trainnoinput);
        date_val_dropdown = (TextView) findViewById(R.id.date_val_dropdown);

        frame1 = (FrameLayout) findViewById(R.id.frame1);

        searchtrainbox = (EditText) findViewById(R.id.searchtrainbox);


        dateListView = (ListView) findViewById(R.id.DateList);
        lv = (ListView) findViewById(R.id.trainlist);


        date_dropdown_val_hid = (TextView) findViewById(R.id.date_val_dropdown_hid);


        bttntimetable = (Button) findViewById(R.id.bttntimetable);
        bttntimetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRunningStatus();
            }
        });


        // Train search: opens the drawer with the search box (frame1) and train list, hides the
        // date list, and fills the list with all trains.
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Searcimg","lll");
                // drawer is assigned further down in onCreate; clicks only arrive after onCreate
                // returns, so it is set by then.
                drawer.openDrawer(Gravity.END);
                frame1.setVisibility(View.VISIBLE);
                hideSoftKeyboard(Homepage.this);
                lv.setVisibility(View.VISIBLE);
                dateListView.setVisibility(View.GONE);
                SearchTrain("");
            }
        });

        // This listener and the date label's listener do the same thing: open the drawer with only
        // the date list visible and rebuild its five entries.
        searchImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.END);
                frame1.setVisibility(View.GONE);
                hideSoftKeyboard(Homepage.this);
                dateListView.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
                addItemsOnDateList();
            }
        });

        date_val_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.END);
                frame1.setVisibility(View.GONE);
                hideSoftKeyboard(Homepage.this);
                dateListView.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
                addItemsOnDateList();
            }
        });


        // Every keystroke reruns the query; an empty box lists every train, and any other text
        // goes to getAllTrainSearch.
        searchtrainbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(searchtrainbox.getText().length()==0){
                    SearchTrain("");
                }else{
                    String val = searchtrainbox.getText().toString();
                    SearchTrain(val);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Feeds the autocomplete under the train number field; a train number can be typed here or
        // chosen from the drawer list, and both end up in trainnoinput.
        trainnoinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if(trainnoinput.getText().length()==0){
                    TrainSuggestion("");
                }else{
                    String val = trainnoinput.getText().toString();
                    TrainSuggestion(val);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        appbar = (AppBarLayout) findViewById(R.id.appbar);
        parentR = (RelativeLayout) findViewById(R.id.parentR);
        // Only when a theme color is stored: the toolbar, page background and button text take
        // that color, and a companion color is looked up for the status bar and inputs.
        if(sp.getInt("expressColor",0) != 0 ){
            toolbar.setBackgroundColor(sp.getInt("expressColor", 0));
            parentR.setBackgroundColor(sp.getInt("expressColor", 0));
            bttntimetable.setTextColor(sp.getInt("expressColor", 0));

            int[] demoColors = getResources().getIntArray(R.array.demo_colors);
            int[] demoColorsMat  = getResources().getIntArray(R.array.demo_colors_mat);
            ArrayList<String> colorsList = new ArrayList<String>();
            ArrayList<String> colorsListmat = new ArrayList<String>();

            for(int i=0; i<demoColors.length;i++){
                colorsList.add(String.valueOf(demoColors[i]));
            }
            for(int i=0; i<demoColorsMat.length;i++){
                colorsListmat.add(String.valueOf(demoColorsMat[i]));
            }
            // The two arrays work as parallel lists: the stored color's position in demo_colors
            // selects the entry at the same position in demo_colors_mat. For example, a stored
            // color equal to the third demo_colors entry yields the third demo_colors_mat entry.
            // Colors are compared as decimal strings of their int values.
            int keyPos = colorsList.indexOf(String.valueOf(sp.getInt("expressColor",0)));
            int matColorVal = Integer.parseInt(colorsListmat.get(keyPos));

            // setStatusBarColor exists only from Lollipop on; the flag lets the window draw the
            // status bar background, so the color shows.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(matColorVal);
            }
            trainnoinput.setBackgroundColor(matColorVal);
            date_val_dropdown.setBackgroundColor(matColorVal);
        }


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar , R.string.navigation_drawer_open , R.string.navigation_drawer_close);
        // syncState puts the toolbar icon in step with the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();



        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        NavigationView rightView = (NavigationView) findViewById(R.id.search_view);
        // The right-hand search drawer cannot be swiped open; it opens only through the openDrawer
        // calls in the search and date listeners, while the left drawer stays swipeable.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,findViewById(R.id.search_view));


        View header = navigationView.getHeaderView(0);
        profile_image = (CircleImageView) header.findViewById(R.id.profile_image);
        nameTxt =(TextView) header.findViewById(R.id.name);
        headerFrame = (RelativeLayout) header.findViewById(R.id.headerFrame);
        // email is read by ApplyUserInfo at the end of onCreate. An empty email sends the user to
        // WelcomeActivity and ends this screen; otherwise SettingsActivity opens on top of it.
        headerFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(email.equalsIgnoreCase("")){
                    Intent i = new Intent(Homepage.this,WelcomeActivity.class);
                    startActivity(i);
                    finish();
                }else{
                    Intent settings = new Intent(Homepage.this,SettingsActivity.class);
                    startActivity(settings);
                }

            }
        });


        ApplyUserInfo();


    }

    /**
     * Fills the drawer header from the userCred preferences: name falls back to Guest User, and
     * email and image fall back to empty strings. Picasso loads the image while skipping its
     * memory cache for both lookup and store; with no stored address, the header keeps its layout
     * image.
     */
    public void ApplyUserInfo(){
        SharedPreferences shared = getSharedPreferences("userCred",MODE_PRIVATE);
        String name = (shared.getString("name", "Guest User"));
        email = (shared.getString("email", ""));
        String imageUrl = (shared.getString("image_value", ""));
        Log.e("imageUrl ",imageUrl);
        nameTxt.setText(name);
        if(!imageUrl.equalsIgnoreCase("")){
            Picasso.with(this).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(profile_image);
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        dbHelper.close();
    }

    /**
     * Builds the five date choices in this order: today, yesterday, tomorrow, two days ago and
     * three days ago. It moves one Calendar by -1, +2, -3 and -1 days from today. The first three
     * carry the literal values today, yesterday and tomorrow; the last two carry the date as
     * yyyyMMd. The day has no leading zero, so the 7th of a month ends in 7 and the 17th in 17.
     */
    public void addItemsOnDateList() {

        listOfDateList = new ArrayList<DateList>();
        SimpleDateFormat requiredFormat = new SimpleDateFormat("d  MMMM, yyyy");
        SimpleDateFormat requiredFormatValue = new SimpleDateFormat("yyyyMMd");
        Calendar c = Calendar.getInstance();
        String todayDate = requiredFormat.format(c.getTime());
        listOfDateList.add(new DateList("today",todayDate+"  (Today)"));

        // Each step adds days to the date set just above, so the list follows month ends: on day
        // 1, yesterday is the last day of the previous month and tomorrow is day 2 of this one.
        c.add(Calendar.DATE, -1);
        String yesterdayDate = requiredFormat.format(c.getTime());
        listOfDateList.add(new DateList("yesterday",yesterdayDate+" (Yesterday)"));

        c.add(Calendar.DATE, 2);
        String tomorrowDate = requiredFormat.format(c.getTime());
        listOfDateList.add(new DateList("tomorrow",tomorrowDate+"  (Tomorrow)"));


        c.add(Calendar.DATE, -3);
        String otherDate1 = requiredFormat.format(c.getTime());
        String otherDate1Val = requiredFormatValue.format(c.getTime());
        listOfDateList.add(new DateList(otherDate1Val,otherDate1));

        c.add(Calendar.DATE, -1);
        String otherDate2 = requiredFormat.format(c.getTime());
        String otherDate2Val = requiredFormatValue.format(c.getTime());
        listOfDateList.add(new DateList(otherDate2Val,otherDate2));


        DateListAdapter adapter = new DateListAdapter(this, listOfDateList);
        dateListView.setAdapter(adapter);
        // A tap copies the label to the visible field and the value to the hidden field that
        // GetRunningStatus requires, then closes the right drawer.
        dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                DateList selectedDate = listOfDateList.get(position);
                String dateTextLabel = selectedDate.getTextLabel();
                String dateTextValue = selectedDate.getTextValue();
                date_val_dropdown.setText(dateTextLabel);
                date_dropdown_val_hid.setText(dateTextValue);
                drawer.closeDrawer(Gravity.END);


            }
        });
    }

    /**
     * Fills the drawer train list from the database: a non-empty modifier filters through
     * getAllTrainSearch, and an empty one lists all rows. Only train number and name go into each
     * Train; its other two fields are empty strings. The cursor is closed before the adapter is
     * built because the rows have already been copied out.
     */
    private void SearchTrain(String modifier){

        if(modifier.length() >0){
            traincursor = dbHelper.getAllTrainSearch(modifier);
        }else {
            traincursor = dbHelper.getAllTrain();
        }
        listOfTrain = new ArrayList<Train>();
        if(traincursor.getCount() > 0 ){
            while (traincursor.moveToNext()) {

                int _id= traincursor.getInt(traincursor.getColumnIndexOrThrow("_id"));
                String trainNO= traincursor.getString(traincursor.getColumnIndexOrThrow("trainNO"));
                String trainName= traincursor.getString(traincursor.getColumnIndexOrThrow("trainName"));

                listOfTrain.add(new Train(trainNO, trainName, "", ""));

            }
        }
        traincursor.close();


        final TrainListAdapter adapter = new TrainListAdapter(this, listOfTrain);
        lv.setAdapter(adapter);
        // Choosing a row writes its number into trainnoinput, which fires that field's watcher and
        // refreshes its suggestions, then closes the drawer and the keyboard.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                String trainNo = listOfTrain.get(position).getTrainNo();
                trainnoinput.setText(trainNo);
                drawer.closeDrawer(Gravity.END);
                hideSoftKeyboard(Homepage.this);

            }
        });


    }

    /**
     * Runs the same query as SearchTrain, but the rows feed the autocomplete adapter of
     * trainnoinput instead of the drawer list.
     */
    private void TrainSuggestion(String modifier){
        lv = (ListView) findViewById(R.id.trainlist);

        if(modifier.length() >0){
            traincursor = dbHelper.getAllTrainSearch(modifier);
        }else {
            traincursor = dbHelper.getAllTrain();
        }
        listOfTrain = new ArrayList<Train>();
        if(traincursor.getCount() > 0 ){
            while (traincursor.moveToNext()) {

                int _id= traincursor.getInt(traincursor.getColumnIndexOrThrow("_id"));
                String trainNO= traincursor.getString(traincursor.getColumnIndexOrThrow("trainNO"));
                String trainName= traincursor.getString(traincursor.getColumnIndexOrThrow("trainName"));

                listOfTrain.add(new Train(trainNO, trainName, "", ""));

                // Rebuilt on every row over the same growing list, so after the loop the adapter
                // holds all rows.
                adapter = new ExpressLiveCustomAdapter(this, R.layout.simple_list_item, listOfTrain);

            }
        }
        traincursor.close();

        trainnoinput.setAdapter(adapter);


    }

    /**
     * Uses the focused view's window token, which hideSoftInputFromWindow needs in order to find
     * the keyboard's window; flags 0 puts no condition on hiding.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // Nothing to hide when no view holds the focus
        if (focused == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                focused.getWindowToken(), 0);
    }

    /**
     * Most items start their screen and finish this one, so Back does not return here; the two
     * items that open outside links leave this screen running. The running status item only closes
     * the drawer. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent homepage = new Intent(getApplicationContext(), LocalTrain.class);
            homepage.putExtra("callfrom", "other");
            startActivity(homepage);
            finish();
        } else if (id == R.id.nav_runningstatus) {


        } else if (id == R.id.nav_cancelled) {
            Intent homepage = new Intent(getApplicationContext(), ActivityCancelTrain.class);
            startActivity(homepage);
            finish();

        } else if (id == R.id.nav_pnrstatus) {
            Intent homepage = new Intent(getApplicationContext(), Pnr.class);
            startActivity(homepage);
            finish();
        } else if (id == R.id.nav_saveroute) {
            Intent savesch = new Intent(getApplicationContext(), SaveSearch.class);
            startActivity(savesch);
            finish();

        } else if (id == R.id.nav_feedback) {
            Intent feedback = new Intent(getApplicationContext(), feedback.class);
            startActivity(feedback);
            finish();

        } else if (id == R.id.nav_fblike) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
            startActivity(intent);

        }else if (id == R.id.nav_theme) {
            // Same check as the drawer header: no stored email leads to WelcomeActivity, and
            // otherwise settings open.
            if(email.equalsIgnoreCase("")){
                Intent i = new Intent(Homepage.this,WelcomeActivity.class);
                startActivity(i);
                finish();
            }else{
                Intent settings = new Intent(Homepage.this,SettingsActivity.class);
                startActivity(settings);
            }
        } else if (id == R.id.nav_rate) {
            // A market URI built from this app's own package name opens its store listing.
            Intent rateapp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            startActivity(rateapp);

        }else  if (id == R.id.nav_aboutus) {
            Intent homepage = new Intent(getApplicationContext(), BuildWebsite.class);
            startActivity(homepage);
            finish();
        }else  if (id == R.id.nav_traininfo) {
            Intent homepage = new Intent(getApplicationContext(), Trains.class);
            startActivity(homepage);
            finish();
        }

        // Gravity.START is the left navigation drawer; it is closed for every item, and the right
        // search drawer is left as it is.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Checks the train number first, then the hidden date value. The hidden value is set only by a
     * tap in the date list, so a date must be picked there before Running opens. The value passed
     * as dayofjourney is today, yesterday, tomorrow or a yyyyMMd date string.
     */
    private void GetRunningStatus(){

        if(trainnoinput.getText().length() == 0){
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Train No!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else if(date_dropdown_val_hid.getText().length() == 0){
            Toast toast = Toast.makeText(getApplicationContext(), "Please Select journey Date!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else{
            String trainno = trainnoinput.getText().toString();
            String dayofjourney = date_dropdown_val_hid.getText().toString();

            Intent runningActivity = new Intent(getApplicationContext(),Running.class);
            runningActivity.putExtra("trainno", trainno);
            runningActivity.putExtra("dayofjourney", dayofjourney);
            runningActivity.setAction(Intent.ACTION_VIEW);
            // setFlags replaces all flags, so NEW_TASK is set first and NO_HISTORY is added after
            // it; NO_HISTORY keeps Running off the back stack once the user leaves it.
            runningActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            runningActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(runningActivity);
        }

    }


    /**
     * super.onBackPressed finishes this activity by default; LocalTrain is then started with
     * callfrom set to other, and the right-hand slide plays as the reverse of the opening
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent homepage = new Intent(getApplicationContext(),LocalTrain.class);
        homepage.putExtra("callfrom","other");
        startActivity(homepage);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
}
