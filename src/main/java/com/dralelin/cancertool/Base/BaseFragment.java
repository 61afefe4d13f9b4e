package com.dralelin.cancertool.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getLayoutResource() and injects the @InjectView fields.
 * mContext is the host activity, set when the fragment is attached.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    /**
     * @return the layout resource of this fragment
     */
    public abstract int getLayoutResource();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false: the fragment manager adds the view to container itself. Attaching it here as well
        // would give it a parent before the manager adds it.
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Injected into the new view, since getView() stays null until onCreateView returns.
        ButterKnife.inject(this, view);
        return view;
    }
}
