/*
 * Splash screen that makes sure both local databases are present before the app continues. Each
 * database is opened through its adapter and checked for the save_station table; if the table is
 * missing, CopyDbClass copies the bundled database. The checks run synchronously in onCreate on
 * the main thread, so the splash delay starts only after they finish. Once the delay passes,
 * LocalTrain is started with callfrom "other" and the splash finishes.
 */
package com.pelnotec.runingstatus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.pelnotec.runingstatus.Database.CopyDbClass;
import com.pelnotec.runingstatus.Database.DatabaseAdapter;
import com.pelnotec.runingstatus.Database.DatabaseAdapterEx;
import com.pelnotec.runingstatus.Database.DatabaseHelperEx;

import java.io.IOException;

public class landing extends AppCompatActivity {
	protected boolean _active = true;
	/**
	 * Delay in milliseconds, counted from the end of the database checks, before LocalTrain is
	 * launched.
	 */
	protected int _splashTime = 1000; // time to display the splash screen in
										// ms

	private DatabaseAdapter dbHelper;
	private CopyDbClass dbHelperdb;
	private DatabaseHelperEx dbHelperEx;
	SharedPreferences userPref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing);
		userPref=getSharedPreferences("userCred",MODE_PRIVATE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Log.e("Statusbar","true");
			Window window = landing.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.WHITE);
		}

		dbHelper = new DatabaseAdapter(this);
		dbHelper.open();
		dbHelperdb = new CopyDbClass(this);
		Log.e("database", "checking is save_station in DB");
		// save_station serves as the marker table: if it is absent, the bundled main database is
		// copied in.
		if (!dbHelper.doesTableExist("save_station")) {
			Log.e("database", "No database table");

			 // Without the local database the app cannot run, so a failed copy aborts.
			 try {
				    dbHelperdb.CopyLocalDB();
				} catch (IOException e) {
				    throw new Error("Unable to create database");
				}
		}
		dbHelper.close();
		
		DatabaseAdapterEx dbHelperEx	  =new DatabaseAdapterEx(this);
        dbHelperEx.open();
		Log.e("database", "checking is save_station in DBex");
		// Unlike the main database, a failed copy of the ex database is only logged, and startup
		// continues.
		if (!dbHelperEx.doesTableExist("save_station")) {
			Log.e("database", "No database ex table");
			 try {
				    dbHelperdb.copyExDataBase();
				    
				} catch (IOException e) {
				    e.printStackTrace();
				}
		}
		dbHelperEx.close();

		// The Handler is created on the main thread, so run executes there after _splashTime.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				Intent intent ;
                    intent = new Intent(landing.this, LocalTrain.class);
                    intent.putExtra("callfrom", "other");
				startActivity(intent);
				finish();
			}
		}, _splashTime);
	}
}
