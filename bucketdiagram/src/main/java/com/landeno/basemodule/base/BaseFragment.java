/*
 * Gives tab fragments their host screen typed as BaseActivity, ready to pass to Api constructors.
 */
package com.landeno.basemodule.base;

import androidx.fragment.app.Fragment;

/**
 * Base of every tab fragment.
 */
public class BaseFragment extends Fragment {

    /**
     * The hosting screen, which Api classes take as their host; null while the fragment is
     * detached.
     */
    public BaseActivity getRxActivity() {
        // The host activity must extend BaseActivity, or this cast throws.
        return (BaseActivity) getActivity();
    }
}
