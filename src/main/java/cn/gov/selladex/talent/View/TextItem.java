package cn.gov.selladex.talent.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;

/**
 * Read-only row: a label, a content text and an arrow, with a 1px divider beneath. The whole row
 * takes the click listener. Configured from the TextEditStyle XML attributes label, content,
 * hint, label_width, label_color, content_color, label_text_size, content_text_size,
 * padding_left, padding_right, divide_padding_left and divide_padding_right.
 */
public class TextItem extends BaseItem {

    private TextView tv_label;
    private TextView tv_content;
    private TextView tv_arrow;
    private LinearLayout ll_text_item;
    private View divide;

    private int labelWidth = DisplayUtil.dip2px(mContext, 93.12f);//标签宽度
    private String label = "";//标签内容
    private int labelColor = Color.parseColor("#333333");//标签颜色
    private float labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.4f, mContext.getResources().getDisplayMetrics());//标签文字大小(px)
    private String hint = "";//提示内容
    private String content = "";//文本内容
    private int contentColor = Color.parseColor("#666666");//内容颜色
    private float contentTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.4f, mContext.getResources().getDisplayMetrics());//内容文字大小(px)
    private float paddingLeft = DisplayUtil.dip2px(mContext, 15);//条目左边距
    private float paddingRight = DisplayUtil.dip2px(mContext, 15);//条目右边距
    private float dividePaddingLeft = 0;//分割线左边距
    private float dividePaddingRight = 0;//分割线右边距

    public TextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextEditStyle);
        parseAttributes(typedArray);

        ll_text_item = new LinearLayout(mContext);
        ll_text_item.setOrientation(HORIZONTAL);
        ll_text_item.setGravity(Gravity.CENTER_VERTICAL);
        ll_text_item.setMinimumHeight(DisplayUtil.dip2px(mContext, 48));
        ll_text_item.setPadding((int) paddingLeft, 0, (int) paddingRight, 0);
        LinearLayout.LayoutParams lp_ll_text_item = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp_ll_text_item.weight = 1;
        addView(ll_text_item, lp_ll_text_item);

        tv_label = new TextView(mContext);
        tv_label.setGravity(Gravity.CENTER_VERTICAL);
        tv_label.setSingleLine();
        tv_label.setText(label);
        tv_label.setTextColor(labelColor);
        tv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        ll_text_item.addView(tv_label, new LinearLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT));

        tv_content = new TextView(mContext);
        tv_content.setGravity(Gravity.CENTER_VERTICAL);
        tv_content.setSingleLine();
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        tv_content.setHint(hint);
        tv_content.setHintTextColor(Color.parseColor("#999999"));
        tv_content.setTextColor(contentColor);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        setContent(content);
        LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp_content.weight = 1;
        ll_text_item.addView(tv_content, lp_content);

        tv_arrow = new TextView(mContext);
        tv_arrow.setText("›");
        tv_arrow.setTextColor(Color.parseColor("#999999"));
        tv_arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv_arrow.setPadding(DisplayUtil.dip2px(mContext, 8), 0, 0, 0);
        ll_text_item.addView(tv_arrow, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        divide = new View(mContext);
        divide.setBackgroundColor(Color.parseColor("#E5E5E5"));
        LinearLayout.LayoutParams lp_divide = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp_divide.setMargins((int) dividePaddingLeft, 0, (int) dividePaddingRight, 0);
        addView(divide, lp_divide);
    }

    /**
     * 设置文本内容; null shows the hint.
     */
    public void setContent(String text) {
        tv_content.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * 解析自定义属性; only the attributes set in XML replace the defaults.
     */
    private void parseAttributes(TypedArray typedArray) {
        int attributeCount = typedArray.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.TextEditStyle_label) {
                label = getText(typedArray, index);
            } else if (index == R.styleable.TextEditStyle_content) {
                content = getText(typedArray, index);
            } else if (index == R.styleable.TextEditStyle_hint) {
                hint = getText(typedArray, index);
            } else if (index == R.styleable.TextEditStyle_label_width) {
                labelWidth = (int) typedArray.getDimension(index, labelWidth);
            } else if (index == R.styleable.TextEditStyle_label_color) {
                labelColor = typedArray.getColor(index, labelColor);
            } else if (index == R.styleable.TextEditStyle_content_color) {
                contentColor = typedArray.getColor(index, contentColor);
            } else if (index == R.styleable.TextEditStyle_label_text_size) {
                labelTextSize = typedArray.getDimension(index, labelTextSize);
            } else if (index == R.styleable.TextEditStyle_content_text_size) {
                contentTextSize = typedArray.getDimension(index, contentTextSize);
            } else if (index == R.styleable.TextEditStyle_padding_left) {
                paddingLeft = typedArray.getDimension(index, paddingLeft);
            } else if (index == R.styleable.TextEditStyle_padding_right) {
                paddingRight = typedArray.getDimension(index, paddingRight);
            } else if (index == R.styleable.TextEditStyle_divide_padding_left) {
                dividePaddingLeft = typedArray.getDimension(index, dividePaddingLeft);
            } else if (index == R.styleable.TextEditStyle_divide_padding_right) {
                dividePaddingRight = typedArray.getDimension(index, dividePaddingRight);
            }
        }
        typedArray.recycle();
    }

    /**
     * A string attribute, either literal or a string resource; never null.
     */
    private String getText(TypedArray typedArray, int index) {
        String text = typedArray.getString(index);
        return text == null ? "" : text;
    }
}
