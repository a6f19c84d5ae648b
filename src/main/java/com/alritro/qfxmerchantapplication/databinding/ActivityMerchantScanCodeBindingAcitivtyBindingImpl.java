/*
 * Concrete binding for the merchant scan-code layout. It maps the root RelativeLayout and the
 * barcode view into array slots and hands them to the abstract parent. It also tracks dirty flags
 * for the model, which executeBindings takes and resets.
 */
package com.alritro.qfxmerchantapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alritro.qfxmerchantapplication.R;

public class ActivityMerchantScanCodeBindingAcitivtyBindingImpl extends ActivityMerchantScanCodeBindingAcitivtyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Tells mapBindings which slot each view with an id lands in; the root takes slot 0 and
        // bv_barcode takes slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bv_barcode, 1);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMerchantScanCodeBindingAcitivtyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the view tree into a 2-slot array, root plus barcode, before the private
        // constructor casts the entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantScanCodeBindingAcitivtyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the model, which onFieldChange sees as local field 0; the barcode cast
        // throws ClassCastException if the view with that id is another type.
        super(bindingComponent, root, 1
            , (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then links the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets a pending flag so that a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, dropping any model flag; 0x2 alone keeps
                // hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id leaves state unchanged and returns false to
        // report it was ignored.
        if (1 == variableId) {
            setScanCodeFoodModel((com.alritro.qfxmerchantapplication.viewModel.MerchantBindingScanCodeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScanCodeFoodModel(@Nullable com.alritro.qfxmerchantapplication.viewModel.MerchantBindingScanCodeModel ScanCodeFoodModel) {
        // Stores the reference only; it sets no dirty flag and requests no rebind.
        this.mScanCodeFoodModel = ScanCodeFoodModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeScanCodeFoodModel((com.alritro.qfxmerchantapplication.viewModel.MerchantBindingScanCodeModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanCodeFoodModel(com.alritro.qfxmerchantapplication.viewModel.MerchantBindingScanCodeModel ScanCodeFoodModel, int fieldId) {
        // fieldId 0 means all properties of the model changed; only then is 0x1 set and true
        // returned, which lets the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset share the writers' lock, so a flag set concurrently is either in
            // the snapshot or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ScanCodeFoodModel
        flag 1 (0x2L): null
    flag mapping end*/
}
