/*
 * Gives fragments a typed reference to their host in onCreate when the host is a
 * BaseActionBarTabActivity; otherwise activity stays null.
 */
package com.ValdaRio.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ValdaRio.activities.BaseActionBarTabActivity;

public class BaseFragment extends Fragment {
    BaseActionBarTabActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BaseActionBarTabActivity)
            activity = (BaseActionBarTabActivity) getActivity();
    }

}
