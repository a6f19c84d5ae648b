/*
 * Puts a zxing CaptureManager on the barcode view of the bound layout and passes each lifecycle,
 * state-saving and permission callback on to it. Scanning starts in onCreate, pauses and resumes
 * with the screen, and stops on destroy. The binding also gets a MerchantBindingScanCodeModel
 * built from this activity, the binding and the saved state.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.journeyapps.barcodescanner.CaptureManager;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.databinding.ActivityMerchantScanCodeBindingAcitivtyBinding;
import com.alritro.qfxmerchantapplication.viewModel.MerchantBindingScanCodeModel;

/**
 * Capture screen that BindScanCodeMerchantActivity hands to zxing. The scan result goes back
 * through the capture manager, so IntentIntegrator.parseActivityResult reads it.
 */
public class MerchantScanCodeBindingAcitivty extends AppCompatActivity {
    /**
     * Set in onCreate and read by every later callback, so it is never null by the time onResume,
     * onPause, onSaveInstanceState or onDestroy runs.
     */
    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMerchantScanCodeBindingAcitivtyBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_scan_code_binding_acitivty);
        binding.setScanCodeFoodModel(new MerchantBindingScanCodeModel(this, this, binding, savedInstanceState));

        capture = new CaptureManager(this, binding.bvBarcode);
        // Reads the scan options the launching intent carries, and restores the capture state from
        // savedInstanceState when the activity is recreated.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding on the barcode view; once a code is read, the capture manager delivers
        // the result.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the camera preview; onPause below stops it while the screen is hidden.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the capture manager's state in outState, so initializeFromIntent can restore it
        // after recreation.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The capture manager asks for the camera itself when it is not granted yet.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
