/*
 * Hosts a ZXing scanner view added into the layout's container, and asks for the camera permission
 * when it is not granted yet. The camera runs only between onResume and onPause, and the result
 * handler is attached again on each resume. Every decoded code goes to handleResult, which either
 * hands its first URL on or keeps scanning.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.dorverix.spoon.util.Util;
import com.google.zxing.Result;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR code. A scanned text holding a URL opens CollectActivity with that URL and closes
 * the scanner; any other text is toasted and scanning goes on.
 */
public class BarcodeScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);
        mScannerView = new ZXingScannerView(this);
        ((ViewGroup) findViewById(R.id.scanner_container)).addView(mScannerView);
        // Inside this package Manifest is com.dorverix.spoon.Manifest, hence the full name.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // extractUrls never returns null, so an empty list is the only no-URL case; for text
        // holding two links, only the first is passed on.
        List<String> urls = Util.extractUrls(rawResult.getText());
        if (urls.size() > 0) {
            Intent intent = new Intent(this, CollectActivity.class);
            intent.putExtra("url", urls.get(0));
            intent.putExtra("from", "scan");
            startActivity(intent);
            // Finishing removes the scanner from the back stack, so backing out of CollectActivity
            // skips it.
            finish();
        } else {
            Util.displayToast(this, "未找到合法URL");
            // The view stops delivering after a result; without this call no further codes would
            // reach handleResult.
            mScannerView.resumeCameraPreview(this);
        }
    }
}
