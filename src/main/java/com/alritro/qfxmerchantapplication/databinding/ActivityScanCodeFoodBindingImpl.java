/*
 * Concrete binding for the scan-code food layout. A static table gives each of eight views with an
 * id a slot from 1 to 8, and mapBindings fills a 9-slot array with the root at 0. The private
 * constructor then casts the slots into the parent's fields. Dirty flags track the model through
 * setVariable and onFieldChange, and executeBindings takes and resets them.
 */
package com.alritro.qfxmerchantapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alritro.qfxmerchantapplication.R;

public class ActivityScanCodeFoodBindingImpl extends ActivityScanCodeFoodBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices the private constructor reads; for example,
        // ScanCodeFoodAddFood is put at 7 and read back as bindings[7].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ScanCodeFoodBar, 1);
        sViewsWithIds.put(R.id.ScanCodeFoodLayout, 2);
        sViewsWithIds.put(R.id.ScanCodeFoodTypeListLayout, 3);
        sViewsWithIds.put(R.id.ScanCodeFoodTypeListAddLayout, 4);
        sViewsWithIds.put(R.id.ScanCodeFoodTypeList, 5);
        sViewsWithIds.put(R.id.ScanCodeFoodList, 6);
        sViewsWithIds.put(R.id.ScanCodeFoodAddFood, 7);
        sViewsWithIds.put(R.id.ScanCodeFoodNoData, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityScanCodeFoodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: index 0 for the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityScanCodeFoodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the slots appear as 7, 1, 2, 6, 8, 5,
        // 4, 3; each cast throws ClassCastException if the layout's view at that id has a
        // different type.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.alritro.qfxmerchantapplication.view.NoDataView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root tag is cleared, then setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x2, so one rebind is pending even before any model is
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is set, including the 0x2 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model; any other id returns false.
        if (1 == variableId) {
            setScanCodeFoodModel((com.alritro.qfxmerchantapplication.viewModel.ScanCodeFoodModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScanCodeFoodModel(@Nullable com.alritro.qfxmerchantapplication.viewModel.ScanCodeFoodModel ScanCodeFoodModel) {
        // Stores the reference only, with no dirty flag and no rebind request.
        this.mScanCodeFoodModel = ScanCodeFoodModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScanCodeFoodModel((com.alritro.qfxmerchantapplication.viewModel.ScanCodeFoodModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanCodeFoodModel(com.alritro.qfxmerchantapplication.viewModel.ScanCodeFoodModel ScanCodeFoodModel, int fieldId) {
        // fieldId 0 stands for all properties; other field ids are ignored and return false.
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
            // Flags are read and cleared in one locked step, so a concurrent setter's bit is not
            // lost between the two.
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
