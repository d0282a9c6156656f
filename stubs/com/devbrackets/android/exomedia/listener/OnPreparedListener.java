// Stand-in for ExoMedia's OnPreparedListener (not served here): only what this app calls.
package com.devbrackets.android.exomedia.listener;

/**
 * Same single callback.
 */
public interface OnPreparedListener {
    void onPrepared();
}
