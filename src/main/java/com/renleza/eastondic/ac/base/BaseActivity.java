package com.renleza.eastondic.ac.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    /** The toolbar's back arrow: back to the screen that opened this one. */
    protected void navigateUp() {
        finish();
    }
}
