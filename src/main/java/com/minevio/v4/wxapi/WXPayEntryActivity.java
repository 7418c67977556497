/*
 * Declares a second activity here whose whole behaviour is inherited unchanged from EntryActivity.
 */
package com.minevio.v4.wxapi;

public class WXPayEntryActivity extends EntryActivity {
}
