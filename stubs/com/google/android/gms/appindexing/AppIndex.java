/*
 * Stand-in for Google Play services App Indexing (com.google.android.gms.appindexing), which no
 * registry here serves.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public class AppIndex {

	public static final Api API = new Api();
}
