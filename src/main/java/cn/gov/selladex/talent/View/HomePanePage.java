/*
 * Shows up to four tappable title rows inflated from item_viewpager_page. setData fills rows one
 * to four, in order, from the first four CommonBean items. Each filled row is made visible, given
 * its title and set so that a tap opens WebActivity with that bean. Items past the fourth are
 * ignored, and rows with no item keep whatever visibility the layout gives them.
 */
package cn.gov.selladex.talent.View;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;

import java.util.List;

public class HomePanePage extends LinearLayout {

    private Context mContext;

    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private LinearLayout ll_4;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;

    /**
     * 初始化控件
     */
    private void init() {
        // Reads from returnView, so it can run only after the inflate in the constructor.
        ll_1 = returnView.findViewById(R.id.ll_1);
        ll_2 = returnView.findViewById(R.id.ll_2);
        ll_3 = returnView.findViewById(R.id.ll_3);
        ll_4 = returnView.findViewById(R.id.ll_4);
        tv_1 = returnView.findViewById(R.id.tv_1);
        tv_2 = returnView.findViewById(R.id.tv_2);
        tv_3 = returnView.findViewById(R.id.tv_3);
        tv_4 = returnView.findViewById(R.id.tv_4);
    }

    /**
     * The root of the inflated layout; inflating with this view as parent attaches the layout to
     * this view and returns this same view.
     */
    private View returnView;

    public HomePanePage(Context context) {
        this(context, null);
    }

    public HomePanePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        returnView = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_page, this);
        init();


    }


    /**
     * Nothing is reset first, so calling again with a shorter list leaves the extra rows from the
     * earlier call visible with their old titles and handlers.
     */
    public void setData(List<CommonBean> list) {
        for (int i = 0; i < list.size(); i++) {
            final CommonBean commonBean = list.get(i);
            // The index picks the row: item 0 goes to ll_1 and tv_1, through item 3 to ll_4 and
            // tv_4, and no case matches index 4 or above.
            switch (i) {
                case 0: {
                    ll_1.setVisibility(VISIBLE);
                    // commonBean is a fresh final variable on each pass, so each row's handler
                    // keeps its own item.
                    ll_1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            // The bean is passed under the "COMMON_BEAN" key, the same key
                            // HomeBanner uses.
                            intent.putExtra("COMMON_BEAN", commonBean);
                            mContext.startActivity(intent);
                        }
                    });
                    tv_1.setText(commonBean.getTitle());
                }
                break;
                case 1: {
                    // The second item takes the same steps as the first row.
                    ll_2.setVisibility(VISIBLE);

                    ll_2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("COMMON_BEAN", commonBean);
                            mContext.startActivity(intent);
                        }
                    });
                    tv_2.setText(commonBean.getTitle());
                }
                break;
                case 2: {
                    // The third item takes the same steps.
                    ll_3.setVisibility(VISIBLE);

                    ll_3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("COMMON_BEAN", commonBean);
                            mContext.startActivity(intent);
                        }
                    });
                    tv_3.setText(commonBean.getTitle());
                }
                break;
                case 3: {
                    // This is the fourth and last row that any item can reach.
                    ll_4.setVisibility(VISIBLE);

                    ll_4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("COMMON_BEAN", commonBean);
                            mContext.startActivity(intent);
                        }
                    });
                    tv_4.setText(commonBean.getTitle());
                }
                break;
            }
        }
    }
}
