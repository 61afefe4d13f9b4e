package cn.gov.selladex.talent.Adapter;

import android.content.Context;

/**
 * News rows of the home screen.
 */
public class HomeAdapter extends CommonAdapter {

    public HomeAdapter(Context context) {
        super(context);
    }
}
