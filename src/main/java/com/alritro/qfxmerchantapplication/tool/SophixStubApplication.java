/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.alritro.qfxmerchantapplication.tool;

public class SophixStubApplication {
}
