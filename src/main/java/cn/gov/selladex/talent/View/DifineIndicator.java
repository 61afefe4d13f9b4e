/*
 * Shows a horizontally scrolling row of category tabs, with one tab highlighted at a time. setData
 * rebuilds the row from a list of CateEvent.Cate and highlights the first tab. Tapping another tab
 * moves the highlight and reports that category's id to the listener.
 * view_define_indicator_item_selected holds the highlighted tab and is shared by the click
 * handlers of all the tabs.
 */
package cn.gov.selladex.talent.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.selladex.talent.Event.CateEvent;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;

import java.util.List;

public class DifineIndicator extends HorizontalScrollView {


    private LinearLayout ll;
    private Context mContext;

    public DifineIndicator(Context context) {
        this(context, null);
    }

    public DifineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // A HorizontalScrollView may hold only one direct child, so all tabs go into this single
        // LinearLayout.
        ll = new LinearLayout(mContext);
        this.addView(ll);
    }

    /**
     * The highlighted tab; it stays null until setData gets a non-empty list.
     */
    private View view_define_indicator_item_selected;

    public void setData(List<CateEvent.Cate> list, final OnTextClickListener onTextClickListener) {
        // Stored in the public field, so each call replaces the listener set by an earlier one.
        this.onTextClickListener = onTextClickListener;
        // Clears the tabs of an earlier call, so repeated calls replace the tabs rather than
        // append to them.
        ll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final CateEvent.Cate cate = list.get(i);
            final View view_define_indicator_item = LayoutInflater.from(mContext).inflate(R.layout.view_define_indicator_item, null);
            final TextView tv_title = view_define_indicator_item.findViewById(R.id.tv_title);
            final View view_indicator = view_define_indicator_item.findViewById(R.id.view_indicator);
            tv_title.setText(cate.getName());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Adds 10dp on each side, so neighbouring titles sit 20dp apart.
            lp.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
            view_define_indicator_item.setLayoutParams(lp);
            // The first tab starts highlighted without calling the listener.
            if (i == 0) {
                view_define_indicator_item_selected = view_define_indicator_item;
                view_indicator.setVisibility(VISIBLE);
                tv_title.setTextColor(getResources().getColor(R.color.colorHomeBlu));
            }
            view_define_indicator_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already highlighted does nothing and reports
                    // nothing.
                    if (view_define_indicator_item_selected != view_define_indicator_item) {
                        view_indicator.setVisibility(VISIBLE);
                        tv_title.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                        // The old tab's views are looked up again by id so its indicator can be
                        // hidden and its normal text colour restored.
                        TextView tv_temp = view_define_indicator_item_selected.findViewById(R.id.tv_title);
                        View view_temp = view_define_indicator_item_selected.findViewById(R.id.view_indicator);
                        view_temp.setVisibility(INVISIBLE);
                        tv_temp.setTextColor(getResources().getColor(R.color.color_text_code));
                        // The selection moves to this tab before the id is reported.
                        view_define_indicator_item_selected = view_define_indicator_item;
                        if (DifineIndicator.this.onTextClickListener != null) {
                            DifineIndicator.this.onTextClickListener.OnClick(cate.getCate_id());
                        }
                    }
                }
            });
            ll.addView(view_define_indicator_item);
        }

    }


    public OnTextClickListener onTextClickListener;

    public interface OnTextClickListener {
        void OnClick(String cate_id);
    }


}
