package com.evbemex.lowcal.ui.main.activity_logs;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The app's own barcode capture screen, handed to IntentIntegrator.setCaptureActivity. The
 * library's CaptureActivity does the scanning and returns the result to the caller.
 */
public class ScannerActivity extends CaptureActivity {
}
