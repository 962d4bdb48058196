/*
 * Stand-in for a Google Play services API (com.google.android.gms.common.api), which no registry
 * here serves.
 */
package com.google.android.gms.common.api;

public class Api {
}
