/*
 * Supplies a page count, a fragment for each position and page titles for a paged view.
 */
package com.bl.twd.aiui.fragment;

import androidx.fragment.app.Fragment;

public interface PageProvider {
    int getCount();
    Fragment getItem(int position);
    String getPageTitle(int position);
}
