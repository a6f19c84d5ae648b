/*
 * Declares the typed binding for the activity_scan_code_food layout, exposing eight views and a
 * bindable ScanCodeFoodModel slot. The views are a title bar, two RecyclerViews, three
 * RelativeLayouts, a LinearLayout and a NoDataView. The subclass maps these views and passes them
 * to the protected constructor, which stores each one in a final field. The static inflate and
 * bind methods create or attach an instance by layout id, and the overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.alritro.qfxmerchantapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.view.NoDataView;
import com.alritro.qfxmerchantapplication.viewModel.ScanCodeFoodModel;

public abstract class ActivityScanCodeFoodBinding extends ViewDataBinding {
  /**
   * These view fields are public and final, fixed once the constructor stores the views the
   * subclass mapped from the layout.
   */
  @NonNull
  public final LinearLayout ScanCodeFoodAddFood;

  @NonNull
  public final TitleBar ScanCodeFoodBar;

  @NonNull
  public final RelativeLayout ScanCodeFoodLayout;

  @NonNull
  public final RecyclerView ScanCodeFoodList;

  @NonNull
  public final NoDataView ScanCodeFoodNoData;

  @NonNull
  public final RecyclerView ScanCodeFoodTypeList;

  @NonNull
  public final RelativeLayout ScanCodeFoodTypeListAddLayout;

  @NonNull
  public final RelativeLayout ScanCodeFoodTypeListLayout;

  /**
   * Null until the subclass setter runs; getScanCodeFoodModel returns whatever was last stored.
   */
  @Bindable
  protected ScanCodeFoodModel mScanCodeFoodModel;

  /**
   * This parameter order decides which mapped slot reaches which field, so the subclass must pass
   * the views in this order, not in slot order.
   */
  protected ActivityScanCodeFoodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ScanCodeFoodAddFood, TitleBar ScanCodeFoodBar, RelativeLayout ScanCodeFoodLayout,
      RecyclerView ScanCodeFoodList, NoDataView ScanCodeFoodNoData,
      RecyclerView ScanCodeFoodTypeList, RelativeLayout ScanCodeFoodTypeListAddLayout,
      RelativeLayout ScanCodeFoodTypeListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ScanCodeFoodAddFood = ScanCodeFoodAddFood;
    this.ScanCodeFoodBar = ScanCodeFoodBar;
    this.ScanCodeFoodLayout = ScanCodeFoodLayout;
    this.ScanCodeFoodList = ScanCodeFoodList;
    this.ScanCodeFoodNoData = ScanCodeFoodNoData;
    this.ScanCodeFoodTypeList = ScanCodeFoodTypeList;
    this.ScanCodeFoodTypeListAddLayout = ScanCodeFoodTypeListAddLayout;
    this.ScanCodeFoodTypeListLayout = ScanCodeFoodTypeListLayout;
  }

  /**
   * Implemented by the subclass, whose setVariable also routes variable id 1 here.
   */
  public abstract void setScanCodeFoodModel(@Nullable ScanCodeFoodModel scanCodeFoodModel);

  @Nullable
  public ScanCodeFoodModel getScanCodeFoodModel() {
    return mScanCodeFoodModel;
  }

  @NonNull
  public static ActivityScanCodeFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanCodeFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates by layout id and returns the binding created for it; with attachToRoot true the
    // view is added to root.
    return ViewDataBinding.<ActivityScanCodeFoodBinding>inflateInternal(inflater, R.layout.activity_scan_code_food, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityScanCodeFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanCodeFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<ActivityScanCodeFoodBinding>inflateInternal(inflater, R.layout.activity_scan_code_food, null, false, bindingComponent);
  }

  public static ActivityScanCodeFoodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanCodeFoodBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // For a view inflated elsewhere from this layout; the cast assumes the binding found for it is
    // of this type.
    return (ActivityScanCodeFoodBinding)bind(bindingComponent, view, R.layout.activity_scan_code_food);
  }
}
