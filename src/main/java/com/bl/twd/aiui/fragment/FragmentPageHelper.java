/*
 * Switches which fragment of a PageProvider is shown in one container, finding each page's
 * fragment in the FragmentManager by using its page title as the tag. There are two modes.
 * selectPosition and selectItem attach the chosen page and detach the rest, which reuses
 * instances. setCurrentPosition hides every page and adds a fresh fragment from getItem.
 * currentPosition is shared by all of them, and saveState and restoreState carry it through a
 * Bundle. Titles act as tags, so two pages with the same title resolve to the same fragment.
 */
package com.bl.twd.aiui.fragment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentPageHelper {
    private FragmentManager fragmentManager;
    private PageProvider pagerAdapter;
    /**
     * -1 means no page has been chosen yet. Only in that state does setDefaultPosition overwrite
     * it.
     */
    private int currentPosition = -1;
    @IdRes
    private int containerId;
    private int defaultPosition;

    private static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    public FragmentPageHelper(FragmentManager fragmentManager, PageProvider pagerAdapter,
                              @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.pagerAdapter = pagerAdapter;
        this.containerId = containerId;
    }

    public void selectPosition(int position) {
        selectPosition(position, false);
    }

    /**
     * If setDefaultPosition(2) is called first, currentPosition becomes 2. After
     * selectPosition(1), a later setDefaultPosition(2) only changes the restoreState fallback.
     */
    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
        if (currentPosition == -1) {
            currentPosition = defaultPosition;
        }
    }

    public void selectPosition(int position, boolean reload) {
        // 添加并选中相应Fragment
        selectItem(position, reload, false);
    }

    private void detachFragment(int position, FragmentTransaction transaction) {
        String tag = pagerAdapter.getPageTitle(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.detach(fragment);
        }
    }

    private void attachFragment(int position, FragmentTransaction transaction) {
        String tag = pagerAdapter.getPageTitle(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // The first visit creates the page through addFragment. Later visits reattach the same
        // instance.
        if (fragment == null) {
            addFragment(position, transaction);
        } else {
            transaction.attach(fragment);
        }
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            hideFragment(i, transaction);
        }
    }

    private void hideFragment(int position, FragmentTransaction transaction) {
        String tag = pagerAdapter.getPageTitle(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * getItem is called on every add. Any fragment already under the tag is removed in the same
     * transaction, so afterwards only one fragment holds that tag.
     */
    private void addFragment(int position, FragmentTransaction transaction) {
        Fragment fragment = pagerAdapter.getItem(position);
        String tag = pagerAdapter.getPageTitle(position);
        Fragment existing = fragmentManager.findFragmentByTag(tag);
        if (existing != null) {
            transaction.remove(existing);
        }
        transaction.add(containerId, fragment, tag);
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, false);
    }

    /**
     * Runs setCurrentPosition again for the current page, which swaps its fragment for a new
     * instance from getItem.
     */
    public void refresh() {
        setCurrentPosition(currentPosition);
    }

    /**
     * The other pages are hidden, and a fresh fragment from getItem replaces any under the page's tag.
     * When reload is true, commit is used, which throws if the state is already saved. Otherwise
     * the commit tolerates state loss.
     */
    public void setCurrentPosition(int position, boolean reload) {
        currentPosition = position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        addFragment(position, transaction);
        if (reload) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides every page without changing currentPosition and tolerates state loss.
     */
    public void resetAll() {
        commitHideAll(false);
    }

    /**
     * Returns null when the manager holds no fragment under the current page's title.
     */
    public Fragment getCurrentFragment() {
        return getFragmentAt(currentPosition);
    }

    public void saveState(Bundle outState) {
        outState.putInt(EXTRA_CURRENT_POSITION, currentPosition);
    }

    /**
     * Only the chosen page stays attached. The others are detached, which keeps their instances
     * but drops their views. With reload, the existing instance is removed and a new one is added
     * under the same tag.
     */
    public void selectItem(int position, boolean reload, boolean animate) {
        currentPosition = position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every page is visited, so every page other than the chosen one is detached in this same
        // transaction.
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            if (position == i) {
                if (reload) {
                    // The old instance is hidden here, and addFragment then removes it and adds
                    // the replacement.
                    hideFragment(position, transaction);
                    addFragment(position, transaction);
                } else {
                    attachFragment(i, transaction);
                }
            } else {
                detachFragment(i, transaction);
            }
        }
        if (animate) {
            transaction.commit();
        } else {
            transaction.commit();
        }
    }

    public Fragment getFragmentAt(int position) {
        String tag = pagerAdapter.getPageTitle(position);
        return fragmentManager.findFragmentByTag(tag);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A bundle without the key falls back to defaultPosition, so setDefaultPosition has to
            // run before this for that fallback to apply. A null bundle leaves currentPosition
            // unchanged.
            currentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION, defaultPosition);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Uses commit when animate is true and commitAllowingStateLoss otherwise. currentPosition is
     * not touched.
     */
    public void commitHideAll(boolean animate) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        if (animate) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }
}
