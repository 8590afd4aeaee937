/*
 * Switches this container between tab fragments. setFragments must run first: it supplies the
 * FragmentManager and the list of fragment classes, indexed by tab position. Each setCurrentItem
 * call runs one transaction. The transaction hides the fragment now showing, then either shows the
 * tab's fragment found by its tag or adds a new instance of the tab's class under that tag. The
 * view remembers the position and fragment last shown, and the getters return them.
 */
package com.telbenex.otadownload.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Holds one fragment per tab; a tab's fragment is made when the tab is first shown and kept,
 * hidden, while another tab shows.
 */
public class HiFragmentTabView extends FrameLayout {

    private FragmentManager fragmentManager;
    private List<Class<? extends Fragment>> fragments;
    /**
     * -1 matches no tab, so the first call for any position 0 or above always runs the
     * transaction.
     */
    private int currentItem = -1;
    private Fragment currentFragment;

    public HiFragmentTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragments(FragmentManager fragmentManager, List<Class<? extends Fragment>> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /**
     * Shows the fragment of tab [position] at once, so that getCurrentFragment() returns it.
     */
    public void setCurrentItem(int position) {
        if (position == currentItem) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // The tag is built from the container id and the position; for example, id 5 and tab 1
        // give "5:1". Looking it up lets a fragment the manager already holds be shown again
        // instead of being made a second time.
        String tag = getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = fragmentManager.getFragmentFactory()
                    .instantiate(getContext().getClassLoader(), fragments.get(position).getName());
            transaction.add(getId(), fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // The transaction is committed synchronously, so the screen and a later findFragmentByTag
        // match the fields when the method returns. State loss is allowed so a switch also goes
        // through after the activity has saved its state.
        transaction.commitNowAllowingStateLoss();
        currentItem = position;
        currentFragment = fragment;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
