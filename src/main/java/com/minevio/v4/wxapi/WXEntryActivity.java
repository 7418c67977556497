/*
 * Declares an activity in this package that adds nothing to EntryActivity's inherited behaviour.
 */
package com.minevio.v4.wxapi;

public class WXEntryActivity extends EntryActivity {
}
