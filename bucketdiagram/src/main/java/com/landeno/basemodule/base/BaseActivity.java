package com.landeno.basemodule.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. Api classes and the progress dialog of HttpManager take it as their host.
 */
public class BaseActivity extends AppCompatActivity {
}
