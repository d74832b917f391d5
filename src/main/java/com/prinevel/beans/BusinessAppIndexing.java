/*
 * Pairs a business id and a key string with an Android Uri.
 */
package com.prinevel.beans;

import android.net.Uri;

// Universal App indexing
public class BusinessAppIndexing {
    public  long bid;
    public  String key;
    public Uri url;
}
