package com.app.norronia.activity.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * BaseActivity for other activities to inherit.
 */
public class BaseActivity extends AppCompatActivity {
}
