/*
 * Publishes the constant 3 as the public static MODULE_VERSION.
 */
package com.google.android.gms.dynamite.descriptors.demo;

public class ModuleDescriptor {
    public static final int MODULE_VERSION = 3;
}
