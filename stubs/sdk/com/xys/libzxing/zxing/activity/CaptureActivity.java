package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the libzxing camera QR scanner. There is no camera here, so the text that the
 * scanned code holds is what a host puts in front of the "camera": the intent extra
 * EXTRA_SCAN_TEXT ("scan_text") of the starting intent, or else the setting "scan_text" in the
 * shared preferences named PREFS ("libzxing_scan") of the app. It returns at once as the scanner
 * does after a scan: RESULT_OK with that text in the extra "result", or RESULT_CANCELED (no data)
 * when there is no code to read.
 */
public class CaptureActivity extends Activity {
    public static final String EXTRA_SCAN_TEXT = "scan_text";
    public static final String PREFS = "libzxing_scan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (text == null) {
            text = getSharedPreferences(PREFS, MODE_PRIVATE).getString(EXTRA_SCAN_TEXT, null);
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        }
        finish();
    }
}
