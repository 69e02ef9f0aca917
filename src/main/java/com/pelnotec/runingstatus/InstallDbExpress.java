/*
 * Shows a splash layout, then after _splashTime milliseconds opens LocalTrain with callfrom set to
 * other and finishes, so Back does not return here.
 */
package com.pelnotec.runingstatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

public class InstallDbExpress extends Activity {

    EditText mName;
    EditText mEmail;
    EditText mfeedback;
    Button mSend;

	/**
	 * The delay is in milliseconds and is passed to postDelayed.
	 */
	protected int _splashTime = 2000; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.installdbexpress);

		final Handler handler = new Handler(); 
	    handler.postDelayed(new Runnable() { 
	    public void run() {

	    Intent mainIntent = new Intent(InstallDbExpress.this,LocalTrain.class);
	    mainIntent.putExtra("callfrom", "other");
	    InstallDbExpress.this.startActivity(mainIntent);
	    InstallDbExpress.this.finish(); 
	    } 
	    }, _splashTime);  
	}



}
