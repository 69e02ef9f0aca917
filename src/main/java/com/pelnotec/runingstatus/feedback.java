/*
 * Collects a subject, feedback text, an optional location and an optional email, and submits them
 * through HttpConnection.EmailSend on a background task. The server's reply is shown in a dialog
 * or a toast. onCreate sets up the toolbar, the navigation drawer and its header, and applies any
 * saved theme color to the toolbar, send button, fields and status bar. It also logs an analytics
 * screen view, launches an account picker whose result prefills the email field, and reads the app
 * version name. ApplyUserInfo loads the stored profile into the drawer header, and the stored
 * email then decides whether profile-related navigation goes to WelcomeActivity or
 * SettingsActivity.
 */
package com.pelnotec.runingstatus;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.AccountPicker;
import com.pelnotec.runingstatus.Common.ConnectionDetector;
import com.pelnotec.runingstatus.Connectivity.HttpConnection;
import com.pelnotec.runingstatus.Database.DatabaseAdapter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class feedback extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

	EditText mSubject,mEmail,mlocation,mfeedback;
	EditText memail;
	private static final int ACCOUNT_PICKER_REQUEST_CODE = 1;	
	int currentapiVersion =0;
	SharedPreferences sp;	
	Button mSend;
	 /**
	  * email holds the stored user email loaded by ApplyUserInfo, and an empty value means no user
	  * is signed in. msg is filled from the feedback field by ProcessEmail.onPreExecute.
	  */
	 String email, msg,possibleEmail;

	    Context context;

	    CircleImageView profile_image;
	    RelativeLayout headerFrame;

	   TextView nameTxt,mfeedbacktx;
	   private DatabaseAdapter dbHelper;
	/**
	 * versionName is read from the package info in onCreate and stays null if that lookup fails.
	 * subject is copied from the subject field in ProcessEmail.onPreExecute, and both are passed
	 * to EmailSend.
	 */
	String versionName,subject;
	TextInputLayout input_layout_subject;
    TextInputLayout input_layout_feedback;
    TextInputLayout input_layout_Email;
    TextInputLayout	input_layout_location;
    Toolbar toolbar;
    DrawerLayout drawer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
				setContentView(R.layout.feedback);
				// Slide-in entry animation; onBackPressed plays the matching right-slide pair when
				// leaving.
				overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                context  =getApplicationContext();
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                toolbar.setTitle("Feedback");


                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);

                drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                // The toggle ties the drawer to the toolbar's navigation icon, and syncState makes
                // the icon match the drawer's current open or closed state.
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(



                        this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                toggle.setDrawerIndicatorEnabled(true);
                drawer.setDrawerListener(toggle);
                toggle.syncState();

                NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(this);
                View header = navigationView.getHeaderView(0);

                profile_image=(CircleImageView)header.findViewById(R.id.profile_image);
                nameTxt=(TextView)header.findViewById(R.id.name);

                headerFrame=(RelativeLayout)header.findViewById(R.id.headerFrame);

                // email is assigned by ApplyUserInfo at the end of onCreate, before any click can
                // arrive. If it is empty, the user is sent to WelcomeActivity and this screen
                // finishes. Otherwise SettingsActivity opens on top, and this screen stays in the
                // back stack.
                headerFrame.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        if (email.equalsIgnoreCase(""))
                        {
                            Intent i=new Intent(feedback.this,WelcomeActivity.class);
                            startActivity(i);
                            finish();
                        }else {

                            Intent i=new Intent(feedback.this, SettingsActivity.class);
                            startActivity(i);
                        }
                    }
                });



		 // In the themeColor preferences, a localColor of 0 means no theme was chosen, so the
		 // default layout colors are kept.
		 sp = getSharedPreferences("themeColor", MODE_PRIVATE);

		// The analytics screen view is only sent on API level 14 and above.
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	    	Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(
	   		        GoogleAnalyticsApp.TrackerName.APP_TRACKER);
	   		    	t.setScreenName("Feedback");
	   		    	t.send(new HitBuilders.AppViewBuilder().build());
			}
                // mSubject is looked up by R.id.name in the activity layout, while nameTxt used
                // header.findViewById with the same id, so the two lookups resolve to different
                // views.
                mSubject   =(EditText)findViewById(R.id.name);
                mlocation   =(EditText)findViewById(R.id.location);
        		memail	 =(EditText)findViewById(R.id.Email);
                mfeedback   =(EditText)findViewById(R.id.feedback);
        		mSend	  =(Button)findViewById(R.id.send);
        		
        		 input_layout_subject = (TextInputLayout) findViewById(R.id.input_layout_subject);
        		 input_layout_Email= (TextInputLayout) findViewById(R.id.input_layout_Email);
        		 input_layout_location = (TextInputLayout) findViewById(R.id.input_layout_location);
        		 input_layout_feedback= (TextInputLayout) findViewById(R.id.input_layout_feedback);
        		
        		 
 
			 if (sp.getInt("localColor", 0) != 0) {
			 	 
			 	 
			 	toolbar.setBackgroundColor(sp.getInt("localColor", 0));
			 	mSend.setBackgroundColor(sp.getInt("localColor", 0));

			 	// A single-state color list is used so the field underlines and hint labels take
			 	// the theme color in every state.
			 	ColorStateList colorStateList = ColorStateList.valueOf(sp.getInt("localColor", 0));

			 	ViewCompat.setBackgroundTintList(mSubject, colorStateList);
			 	ViewCompat.setBackgroundTintList(mlocation, colorStateList);
			 	ViewCompat.setBackgroundTintList(memail, colorStateList);
			 	ViewCompat.setBackgroundTintList(mfeedback, colorStateList);

				 input_layout_subject.setDefaultHintTextColor(colorStateList);
				 input_layout_Email.setDefaultHintTextColor(colorStateList);
				 input_layout_location.setDefaultHintTextColor(colorStateList);
				 input_layout_feedback.setDefaultHintTextColor(colorStateList);
			 	
				 // demo_colors and demo_colors_mat are parallel arrays. The saved color's position
				 // in the first array picks the status bar color from the second. For example, if
				 // the saved color is the third entry of demo_colors, index is 2 and the status
				 // bar uses demo_colors_mat[2]. Values are stored as strings so that indexOf
				 // compares them by value.
				 int[] demo_colors = this.getResources().getIntArray(R.array.demo_colors);
				 int[] demo_colors_mat = this.getResources().getIntArray(R.array.demo_colors_mat);
				 ArrayList<String> colorsList = new ArrayList<String>();
				 ArrayList<String> colorsListmat = new ArrayList<String>();
				
				  
				 for(int i=0;i<demo_colors.length;i++)
				 {
					 colorsList.add(String.valueOf(demo_colors[i]));
				 	
				 }
			 	
				 for(int i=0;i<demo_colors_mat.length;i++)
				 {
					 colorsListmat.add(String.valueOf(demo_colors_mat[i]));
				 }
			 	
				 int index = colorsList.indexOf(String.valueOf(sp.getInt("localColor", 0)));	
				 Log.e("position ","" + index);
				 
				 int statusBarColor =Integer.parseInt(colorsListmat.get(index)); 

				 // setStatusBarColor exists only from Lollipop on.
				 // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint that color.
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				     Window window = this.getWindow();
				     window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				     window.setStatusBarColor(statusBarColor);
				 }
			 	
			 
			 }
			// Runs on every onCreate and offers only "com.google" accounts. The chosen account
			// comes back in onActivityResult under ACCOUNT_PICKER_REQUEST_CODE.
			startActivityForResult(AccountPicker.newChooseAccountIntent(null, null,
				new String[]{"com.google"}, false, null, null, null, null),ACCOUNT_PICKER_REQUEST_CODE);  
			
			
			PackageInfo pInfo;
			// If the package lookup throws, the exception is ignored and versionName is sent as
			// null.
			try {
				pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionName = pInfo.versionName;
			}  catch (PackageManager.NameNotFoundException e) {			 }
			
				
				
				mSend.setOnClickListener(new View.OnClickListener() {					
					
					@Override
					public void onClick(View arg0) {
		                // Only subject and feedback are required, and location and email may be
		                // sent empty.
		                if (mSubject.getText().length() == 0) {
		                    Toast toast = Toast.makeText(getApplicationContext(),
		                            "Please Enter  Subject!", Toast.LENGTH_SHORT);
		                    toast.setGravity(Gravity.CENTER, 0, 0);
		                    toast.show();
		                } else if (mfeedback.getText().length() == 0) {
		                    Toast toast = Toast.makeText(getApplicationContext(),
		                            "Please Enter feedback!", Toast.LENGTH_SHORT);
		                    toast.setGravity(Gravity.CENTER, 0, 0);
		                    toast.show();
		                } else {
		                		                
		                		// Connectivity is checked only after both required fields pass, so
		                		// a missing subject or missing feedback is reported even when
		                		// offline.
		                		ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
						    	 final Boolean isConnected = connectionDetector.isConnectingToInternet();
				                	if (!isConnected) {
				                		Toast.makeText(getApplicationContext(),
				                	             "Internet Problem!",Toast.LENGTH_SHORT).show();				                		
				                	} else {
				                		// A fresh task is created on each click because an
				                		// AsyncTask instance can only be executed once.
				                		new ProcessEmail().execute();
				                	}					
		                }
		           }
			});
			// Called last in onCreate so that email is set before the header click handler or the
			// drawer handler can read it.
			ApplyUserInfo();

	}

    /**
     * When nothing is stored, the header shows "Guest User", and email and image default to empty.
     * The picture is loaded only for a non-empty image URL, with NO_CACHE so that Picasso neither
     * reads from nor stores in its memory cache and a changed picture at the same URL is shown.
     */
    public void ApplyUserInfo()
    {
        SharedPreferences userPref = getSharedPreferences("userCred",MODE_PRIVATE);

        String user_name=userPref.getString("name", "Guest User");
        email =userPref.getString("email", "");
        String image=userPref.getString("image_value", "");
        Log.e("imageUrl ",image);

        nameTxt.setText(user_name);
        if(!image.equalsIgnoreCase(""))
        {
            Picasso.with(context).load(image).memoryPolicy(MemoryPolicy.NO_CACHE).into(profile_image);
        }
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		// Only a successful picker result fills the email field. If the picker is cancelled, the
		// field keeps whatever the user types.
		if (requestCode == ACCOUNT_PICKER_REQUEST_CODE && resultCode == RESULT_OK)
		{
		    String emailAddress = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		    Log.e("emailAddress==", emailAddress);
		    memail.setText(emailAddress);
		}
	}


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Most entries start their target activity and finish this one; LocalTrain also receives
        // callfrom "other". The external page, rating and signed-in theme entries leave this
        // screen in the back stack, and the feedback entry does nothing.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent i = new Intent(getApplicationContext(), LocalTrain.class);
            i.putExtra("callfrom", "other");
            startActivity(i);
            finish();

        } else if (id == R.id.nav_runningstatus) {
            Intent i = new Intent(getApplicationContext(), Homepage.class);
            startActivity(i);
            finish();

        }  else if (id == R.id.nav_cancelled) {
            Intent i = new Intent(getApplicationContext(), ActivityCancelTrain.class);
            startActivity(i);
            finish();

        }   else if (id == R.id.nav_pnrstatus) {
            Intent i = new Intent(getApplicationContext(), Pnr.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_saveroute) {
            Intent i = new Intent(getApplicationContext(), SaveSearch.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_feedback) {
            // already on the feedback screen

        } else if (id == R.id.nav_fblike) {
            // ACTION_VIEW with a web URI lets the system hand the page to a browser or a matching
            // app.
            Intent fb = new Intent(Intent.ACTION_VIEW);
            fb.setData(Uri.parse("https://www.facebook.com/localtimetable"));
            startActivity(fb);

        } else if (id == R.id.nav_theme) {

            if (email.equalsIgnoreCase(""))
            {
                Intent i=new Intent(this,WelcomeActivity.class);
                startActivity(i);
                finish();
            }else {

                Intent i=new Intent(this, SettingsActivity.class);
                startActivity(i);
            }

        } else if (id == R.id.nav_rate) {
            final Intent rateApp = new Intent(Intent.ACTION_VIEW);
            // The market scheme opens the store listing for this app's own package name.
            rateApp.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            startActivity(rateApp);

        } else if (id == R.id.nav_aboutus) {
            Intent i = new Intent(getApplicationContext(), BuildWebsite.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_traininfo) {
            Intent i = new Intent(getApplicationContext(), Trains.class);
            startActivity(i);
            finish();

        }


        // The drawer is closed for every item, including the current screen. Returning true marks
        // the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

	/**
	 * onPreExecute runs on the UI thread to copy the form and show progress. doInBackground
	 * performs the network call off the main thread. onPostExecute runs back on the UI thread to
	 * show the outcome and dismiss progress.
	 */
	private class ProcessEmail extends AsyncTask<String, String, JSONObject>
	{	
		private String location,useremail,password,lname,fname,email,phone_val;
			
		private ProgressDialog pDialog;
		@Override
	    protected void onPreExecute() {
			super.onPreExecute();	
			String admin_email= getResources().getString(R.string.adminemail);
			// Field text is read here and not in doInBackground, because views may only be touched
			// on the UI thread.
			subject=mSubject.getText().toString();
			msg=mfeedback.getText().toString();	
			location=mlocation.getText().toString();			
			useremail=memail.getText().toString();

			pDialog = new ProgressDialog(feedback.this);
			pDialog.setMessage("Sending fedback ...");	
			pDialog.setIndeterminate(false);
			// Being cancelable lets back dismiss the progress dialog without cancelling the task,
			// whose result still arrives in onPostExecute.
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected JSONObject doInBackground(String... args) 	 
		{
		    HttpConnection httpConnection = new HttpConnection();
			// The JSONObject returned here is handed to onPostExecute as json.
			return httpConnection.EmailSend(subject,msg,location,useremail,versionName);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// The reply is expected to carry KEY_SUCCESS and "message". A success of 1 shows the
			// message in an alert whose OK button clears only subject and feedback, keeping
			// location and email for the next send. Any other number shows the message as a toast.
			// A missing key throws JSONException, which is logged, and execution continues to the
			// dialog dismissal.
			String success,messageString=null;
			try {
		           if (json.getString(HttpConnection.KEY_SUCCESS) != null) 
			   		{    
		        	   success = json.getString(HttpConnection.KEY_SUCCESS);
		        	   messageString = json.getString("message");
		        	   Log.v("success"," == "+success);
		        	    if(Integer.parseInt(success) == 1){
		        	    			    Log.v("success1"," == true");
						        	          final AlertDialog alertDialog = new AlertDialog.Builder(feedback.this).create();  
						        	            alertDialog.setTitle("Message");  
						        	            alertDialog.setMessage(messageString);
						        	            alertDialog.setIcon(R.drawable.appsicon);
						        	            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {  
						        	                public void onClick(DialogInterface dialog, int which) { 
						        	                	dialog.cancel();	
						        	                	mSubject.setText("");
						        	                	mfeedback.setText("");
	
						        	               }});  
						        	            alertDialog.show();     						        	         
                                      }	
						        	else{		
						        		Toast.makeText(getApplicationContext(),
	                					      messageString, Toast.LENGTH_SHORT).show();

	                				}
							}
							   
						   			           else{
						        	   Toast.makeText(getApplicationContext(),
	                				     "Sending error!!", Toast.LENGTH_SHORT).show();

				  	               }  
		             }catch (JSONException e) {
			  	               e.printStackTrace();
			  	  }
			// Dismiss the process dialog
			if (pDialog != null && pDialog.isShowing())  
			    pDialog.dismiss();	
				
		}

		
	}
	
	/**
	 * Shows a fixed success message, and its OK button returns to LocalTrain with callfrom "other"
	 * and finishes this screen.
	 */
	public void successAlert(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(feedback.this);  
        alertDialog.setTitle("Success");  
        alertDialog.setMessage("Sent feedback, we will contact shortly!!");  
          
        alertDialog.setNeutralButton("OK",	new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {  
            	Intent intent = new Intent(getApplicationContext(),  LocalTrain.class);
            	intent.putExtra("callfrom","other");
    			startActivity(intent);
    			finish();
            }  
        });  
         
          alertDialog.show();  		
	}

	
	@Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Otherwise it leaves this screen by starting LocalTrain
        // with callfrom "other" and finishing, so back always lands on that screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            Intent intent = new Intent(getApplicationContext(),  LocalTrain.class);
            intent.putExtra("callfrom","other");
			startActivity(intent);
			finish();
    		// Called after finish so the right-slide exit animation reverses the left-slide entry.
    		overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
        }
    }    
	
}
