package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Dangbei billing SDK's pay screen (billing is not rebuilt here). It logs the
 * order it is given and always answers unpaid: it finishes with RESULT_CANCELED and no data, so
 * DangbeiPayPolicy never sees back 1.
 */
public class DangBeiPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("DangBeiPayActivity", "order " + getIntent().getStringExtra("order") + ": "
                + getIntent().getStringExtra("PID") + " " + getIntent().getStringExtra("Pname")
                + " " + getIntent().getStringExtra("Pprice") + ", unpaid");
        setResult(RESULT_CANCELED);
        finish();
    }
}
