/*
 * Shows an install screen and waits 3000 ms on a Handler tied to the main thread. It then copies
 * the local and then the express database through CopyDbClass, still on the main thread. Finally
 * it opens LocalTrain with callfrom set to other and finishes.
 */
package com.pelnotec.runingstatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.pelnotec.runingstatus.Database.CopyDbClass;

import java.io.IOException;

public class InstallDbLocal extends Activity {

    EditText mName;
    EditText mEmail;
    EditText mfeedback;
    Button mSend;

	protected int _splashTime = 3000; 
    CopyDbClass myDbHelper;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.installlocaldb);

        Log.v("Database", "Database Upgrade");
        myDbHelper = new CopyDbClass(getApplicationContext());

		final Handler handler = new Handler(); 
	    handler.postDelayed(new Runnable() { 
	    public void run() {
            // A failed local copy is rethrown as an Error, which stops the app, while a failed
            // express copy below is only printed and navigation goes on.
            try {
                myDbHelper.CopyLocalDB();

            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }

            try {
                myDbHelper.copyExDataBase();

            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
	    Intent mainIntent = new Intent(InstallDbLocal.this,LocalTrain.class);
	    mainIntent.putExtra("callfrom", "other");
	    InstallDbLocal.this.startActivity(mainIntent);
	    InstallDbLocal.this.finish(); 
	    } 
	    }, _splashTime);  
	}



}
