/*
 * Declares the typed binding for the activity_merchant_scan_code_binding_acitivty layout, exposing
 * the barcode view and a bindable model slot. Its static inflate and bind methods build an
 * instance through ViewDataBinding from that layout id. The concrete subclass supplies the mapped
 * views and the model setter. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin.
 */
package com.alritro.qfxmerchantapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.viewModel.MerchantBindingScanCodeModel;

public abstract class ActivityMerchantScanCodeBindingAcitivtyBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass maps; being final, it cannot be swapped
   * after binding.
   */
  @NonNull
  public final DecoratedBarcodeView bvBarcode;

  /**
   * Backing field for the model; only the subclass setter writes it and getScanCodeFoodModel reads
   * it, and it is null until set.
   */
  @Bindable
  protected MerchantBindingScanCodeModel mScanCodeFoodModel;

  protected ActivityMerchantScanCodeBindingAcitivtyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DecoratedBarcodeView bvBarcode) {
    // The base class receives the local field count, which the subclass passes as 1 for its single
    // observed model.
    super(_bindingComponent, _root, _localFieldCount);
    this.bvBarcode = bvBarcode;
  }

  public abstract void setScanCodeFoodModel(@Nullable MerchantBindingScanCodeModel scanCodeFoodModel);

  @Nullable
  public MerchantBindingScanCodeModel getScanCodeFoodModel() {
    return mScanCodeFoodModel;
  }

  @NonNull
  public static ActivityMerchantScanCodeBindingAcitivtyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantScanCodeBindingAcitivtyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates the layout by id; with attachToRoot true the view is added to root, otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityMerchantScanCodeBindingAcitivtyBinding>inflateInternal(inflater, R.layout.activity_merchant_scan_code_binding_acitivty, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMerchantScanCodeBindingAcitivtyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMerchantScanCodeBindingAcitivtyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the layout is inflated detached.
    return ViewDataBinding.<ActivityMerchantScanCodeBindingAcitivtyBinding>inflateInternal(inflater, R.layout.activity_merchant_scan_code_binding_acitivty, null, false, bindingComponent);
  }

  public static ActivityMerchantScanCodeBindingAcitivtyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMerchantScanCodeBindingAcitivtyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view already inflated from this layout; the cast assumes the binding found for it is
    // of this type.
    return (ActivityMerchantScanCodeBindingAcitivtyBinding)bind(bindingComponent, view, R.layout.activity_merchant_scan_code_binding_acitivty);
  }
}
