package com.pelnotec.runingstatus;

import android.support.v7.app.AppCompatActivity;

/**
 * Screen with no behaviour of its own; it sets no content view.
 */
public class Running extends AppCompatActivity {
}
