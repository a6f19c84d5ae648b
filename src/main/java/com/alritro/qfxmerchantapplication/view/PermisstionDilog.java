/*
 * Empty class with no fields or methods; it only declares the type name.
 */
package com.alritro.qfxmerchantapplication.view;

public class PermisstionDilog {
}
