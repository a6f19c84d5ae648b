package com.alritro.qfxmerchantapplication;

/**
 * Data binding variable ids used by the binding classes in databinding/.
 */
public class BR {
    public static final int _all = 0;

    public static final int ScanCodeFoodModel = 1;
}
