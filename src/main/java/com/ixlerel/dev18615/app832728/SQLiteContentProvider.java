/*
 * Abstract content-provider base holding one per-thread flag, one value per thread.
 */
package com.ixlerel.dev18615.app832728;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
   private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<>();
}
