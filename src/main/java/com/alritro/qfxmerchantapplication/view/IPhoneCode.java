/*
 * Declares an empty public class with no fields or methods.
 */
package com.alritro.qfxmerchantapplication.view;

public class IPhoneCode {
}
