// A stand-in for MNImageBrowser's OnPageChangeListener: another image comes into view.
package com.maning.imagebrowserlibrary.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
