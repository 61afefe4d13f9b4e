package com.dralelin.cancertool.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralelin.cancertool.AppManager;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout of getLayoutResource(), injects the @InjectView
 * fields and keeps the activity in AppManager's stack while it lives. mContext and activity are
 * set before the subclass's onCreate code runs (after its super.onCreate call).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity activity;

    /**
     * @return the layout resource of this screen
     */
    public abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        // The layout is set before inject because ButterKnife looks up the @InjectView ids in the
        // content view.
        setContentView(getLayoutResource());
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so AppManager never lists an activity that has gone
        // through onDestroy.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
