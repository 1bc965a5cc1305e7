package com.ValdaRio.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ValdaRio.R;
import com.ValdaRio.fragments.VideoCategoryFragment;
import com.ValdaRio.fragments.VideoLatestFragment;
import com.ValdaRio.model.CategoryModel;
import com.ValdaRio.utils.AppConstant;

/**
 * The launcher. Its action bar has two tabs, and the selected tab's fragment fills the content.
 */
public class BaseActionBarTabActivity extends FragmentActivity implements ActionBar.TabListener {
    private CategoryModel cm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments show this name as the title, and the category screen as its subtitle.
        cm = new CategoryModel();
        cm.name = getString(R.string.app_name);

        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.addTab(actionBar.newTab().setText(AppConstant.TAB_FIRST).setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText(AppConstant.TAB_SECOND).setTabListener(this));
    }

    public void setActionBarName(String name) {
        getActionBar().setTitle(name);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The fragments are support fragments, so the framework transaction handed in is not used.
        Fragment fragment = tab.getPosition() == 0 ? VideoLatestFragment.getInstance(cm)
                : VideoCategoryFragment.getInstance(cm);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
