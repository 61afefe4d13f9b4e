/*
 * Builds a one-line row in code: a fixed-width label read from the TextEditStyle attributes, a
 * content text that fills the remaining width and ends in an ellipsis when too long, and an arrow
 * glyph. setContent replaces only the content text.
 */
package cn.gov.selladex.talent.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;

/**
 * Read-only row: the label of the XML attribute label, a content text and an arrow. The whole row
 * takes the click listener.
 */
public class TextItem extends BaseItem {

    private TextView tv_content;

    public TextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp on each side; at density 2, dip2px gives (int)(30 + 0.5) = 30 pixels.
        setPadding(DisplayUtil.dip2px(mContext, 15), 0, DisplayUtil.dip2px(mContext, 15), 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextEditStyle);

        TextView tv_label = new TextView(mContext);
        tv_label.setText(typedArray.getString(R.styleable.TextEditStyle_label));
        tv_label.setTextColor(Color.parseColor("#333333"));
        tv_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);
        addView(tv_label, new LayoutParams(DisplayUtil.dip2px(mContext, 93.12f), LayoutParams.WRAP_CONTENT));
        // Recycled only after the label is read; reading typedArray after this would fail.
        typedArray.recycle();

        tv_content = new TextView(mContext);
        tv_content.setSingleLine();
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        tv_content.setTextColor(Color.parseColor("#666666"));
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);
        // Zero width with weight 1 lets this view take whatever width the label and arrow leave.
        addView(tv_content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView tv_arrow = new TextView(mContext);
        tv_arrow.setText("›");
        tv_arrow.setTextColor(Color.parseColor("#999999"));
        tv_arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(tv_arrow);
    }

    /**
     * 设置文本内容; null shows nothing.
     */
    public void setContent(String text) {
        tv_content.setText(text);
    }
}
