/*
 * Base LinearLayout for form rows; it stores the Context given at construction in mContext so
 * subclasses can create child views with it.
 */
package cn.gov.selladex.talent.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseItem extends LinearLayout {

    protected Context mContext;

    public BaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void getItemValue()
    {

    }

}
