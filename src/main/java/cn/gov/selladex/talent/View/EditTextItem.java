/*
 * Builds a form row from a label, a single-line EditText and a unit text laid out in an inner
 * LinearLayout, with a 1px divider line beneath. The constructor creates the views in init and
 * reads the TextEditStyle XML attributes into the fields through parseAttributes. Only then does
 * it apply those fields to the views, so each field's initial value is the default used when its
 * attribute is absent. After construction the public methods read or change the views directly,
 * and setEnabled and setOnClickListener act on the EditText rather than on the row.
 */
package cn.gov.selladex.talent.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;

public class EditTextItem extends BaseItem {

    private TextView tv_label;
    private EditText et_content;
    private TextView tv_unit;
    private LinearLayout ll_text_item;
    private View divide;

    /**
     * A scratch value reused by each text attribute in parseAttributes to tell a resource
     * reference from a literal string.
     */
    private int resourceId = 0;//资源id

    /**
     * Any value other than 0 gives a vertical row.
     */
    private int mOrientation = 0;//排列方向，0：水平；1：垂直
    private float dividePaddingLeft = 0;//分割线左边距
    private float dividePaddingRight = 0;//分割线右边距
    private float paddingLeft = 0;//条目左边距
    private float paddingRight = 0;//条目右边距
    /**
     * Field initializers run after the BaseItem constructor has stored mContext, so mContext is
     * already set here; 93.12dp is converted to pixels.
     */
    private int labelWidth = DisplayUtil.dip2px(mContext, 93.12f);//标签宽度
    private String label = "";//标签内容
    private int labelColor = mContext.getResources().getColor(R.color.colorMainBody);//标签颜色
    /**
     * Text sizes are in sp, the unit that TextView.setTextSize(float) applies.
     */
    private float labelTextSize = 14.4f;//标签文字大小
    private String hint = "";//提示内容
    private int hintColor = mContext.getResources().getColor(R.color.colorSecondBody);//提示颜色
    private String content = "";//文本内容
    private int contentColor = mContext.getResources().getColor(R.color.colorMainBody);//内容颜色
    private float contentTextSize = 14.4f;//内容文字大小
    private String unit = "";//单位内容
    private int unitColor = mContext.getResources().getColor(R.color.colorSecondBody);//单位颜色
    private float unitTextSize = 14.4f;//单位文字大小
    /**
     * When true, the label gets a coloured ＊ after it.
     */
    private boolean notNull = false;//是否不为空
    private int inputType = InputType.TYPE_CLASS_TEXT;//输入类型
    private boolean enable = true;//是否可用

    public EditTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must come first, because the lines below use the views it creates.
        init();
        ll_text_item.addView(tv_label);
        ll_text_item.addView(et_content);
        ll_text_item.addView(tv_unit);
        // MATCH_PARENT is -1, and -1 / 3 is 0 in integer division. The height is therefore 0, and
        // weight 1 makes the row take all the height left over after the divider.
        LinearLayout.LayoutParams lp_ll_text_item = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT / 3);
        lp_ll_text_item.weight = 1;
        ll_text_item.setLayoutParams(lp_ll_text_item);
        ll_text_item.setGravity(Gravity.BOTTOM);
        addView(ll_text_item);
        divide.setBackgroundResource(R.color.colorSecondBody);
        tv_label.setGravity(Gravity.CENTER_VERTICAL);
        et_content.setGravity(Gravity.CENTER_VERTICAL);
        // Clears the EditText's default padding, so its text sits flush in its cell.
        et_content.setPadding(0,0,0,0);
        et_content.setSingleLine();
        // Replaces the EditText's default background drawable with a colour resource.
        et_content.setBackgroundResource(R.color.colorNull);
        // The attributes are parsed before any field is applied below; parseAttributes also
        // recycles the TypedArray.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextEditStyle);
        parseAttributes(typedArray);
        // The divider is 1px tall, and the float margins from the attributes are truncated to
        // whole pixels.
        LinearLayout.LayoutParams lp_divide = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp_divide.setMargins((int) dividePaddingLeft, 0, (int) dividePaddingRight, 0);
        divide.setLayoutParams(lp_divide);
        addView(divide);
        ll_text_item.setOrientation(mOrientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ll_text_item.setPadding((int) paddingLeft, 0, (int) paddingRight, 0);
        // The label has a fixed width, so every row with the same label_width starts its EditText
        // at the same x position.
        LinearLayout.LayoutParams lp_tv_label = new LinearLayout.LayoutParams(labelWidth, LayoutParams.MATCH_PARENT);
        tv_label.setLayoutParams(lp_tv_label);
        if (notNull) {
            // For the label "Name" the text becomes "Name ＊", and the span covers index 5 to 6,
            // colouring only the ＊.
            SpannableString content_notNull = new SpannableString(label + " ＊");
            content_notNull.setSpan(new ForegroundColorSpan(0xff26ceb4), label.length() + 1, label.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_label.setText(content_notNull);
        } else
            tv_label.setText(label);
        et_content.setEnabled(enable);
        // A disabled field shows no hint; an enabled one gets its hint set a few lines below.
        if(!enable)
            et_content.setHint("");
        tv_label.setTextColor(labelColor);
        tv_label.setTextSize(labelTextSize);
        if (enable)
            et_content.setHint(hint);
        et_content.setHintTextColor(hintColor);
        et_content.setInputType(inputType);
        // A width of 0 with weight 1 gives the EditText all the width between the fixed-width
        // label and the unit.
        LinearLayout.LayoutParams lp_et_content = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp_et_content.weight = 1;
        et_content.setLayoutParams(lp_et_content);
        et_content.setText(content);
        et_content.setTextColor(contentColor);
        et_content.setTextSize(contentTextSize);
        et_content.setInputType(inputType);
        tv_unit.setText(unit);
        tv_unit.setTextColor(unitColor);
        tv_unit.setTextSize(unitTextSize);
    }

    /**
     * 初始化
     */
    private void init() {
        setOrientation(VERTICAL);
        ll_text_item = new LinearLayout(mContext);
        tv_label = new TextView(mContext);
        et_content = new EditText(mContext);
        tv_unit = new TextView(mContext);
        divide = new View(mContext);
    }

    /**
     * 设置标签内容
     *
     * @param text
     */
    public void setLabel(String text) {
        // Replaces the whole label text, so a ＊ added for notNull is lost.
        tv_label.setText(text);
    }

    /**
     * 设置提示内容
     *
     * @param text
     */
    public void setHint(String text) {
        // Kept in the field so setEnabled(true) can restore it later.
        hint = text;
        et_content.setHint(text);
    }

    /**
     * 设置单位内容
     *
     * @param text
     */
    public void setUnit(String text) {
        tv_unit.setText(text);
    }

    /**
     * 设置文本内容
     *
     * @param text
     */
    public void setContent(String text) {
        // Null and empty both become "", so setText never receives null.
        if (TextUtils.isEmpty(text))
            et_content.setText("");
        else
            et_content.setText(text);
    }

    /**
     * 获取标签内容
     *
     * @return
     */
    public String getLabel() {
        // Returns the shown text, which includes " ＊" when notNull is set.
        return tv_label.getText().toString();
    }

    /**
     * 获取文本内容
     *
     * @return
     */
    public String getContent() {
        // Returns what the user has typed, or the content given in XML or by setContent.
        return et_content.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Does not call super, so only the EditText changes state. Disabling clears the hint, and
        // enabling restores it from the hint field.
        et_content.setEnabled(enabled);
        if(!enabled)
            et_content.setHint("");
        else
            et_content.setHint(hint);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener goes to the EditText, not to the row, so taps on the label or the unit do
        // not reach it.
        et_content.setOnClickListener(l);
    }

    public void addTextChangedListener(TextWatcher textWatcher)
    {
        // The watcher sees every change to the EditText's text, including changes made by
        // setContent.
        et_content.addTextChangedListener(textWatcher);
    }
    /**
     * 解析自定义属性
     *
     * @param typedArray
     */
    private void parseAttributes(TypedArray typedArray) {
        // getIndexCount covers only the attributes actually given, so each field without an
        // attribute keeps its initializer value.
        int attributeCount = typedArray.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
            // getIndex maps position i to the styleable index that the switch compares against.
            int index = typedArray.getIndex(i);
            switch (index) {
                case R.styleable.TextEditStyle_divide_padding_left:
                    dividePaddingLeft = typedArray.getDimension(R.styleable.TextEditStyle_divide_padding_left, 0);
                    break;
                case R.styleable.TextEditStyle_divide_padding_right:
                    dividePaddingRight = typedArray.getDimension(R.styleable.TextEditStyle_divide_padding_right, 0);
                    break;
                case R.styleable.TextEditStyle_padding_left:
                    paddingLeft = typedArray.getDimension(R.styleable.TextEditStyle_padding_left, 0);
                    break;
                case R.styleable.TextEditStyle_padding_right:
                    paddingRight = typedArray.getDimension(R.styleable.TextEditStyle_padding_right, 0);
                    break;
                case R.styleable.TextEditStyle_orientation:
                    mOrientation = typedArray.getInt(R.styleable.TextEditStyle_orientation, 0);
                    break;
                case R.styleable.TextEditStyle_label_width:
                    labelWidth = (int) typedArray.getDimension(R.styleable.TextEditStyle_label_width, DisplayUtil.dip2px(mContext, 93.12f));
                    break;
                case R.styleable.TextEditStyle_label:
                    // A resource reference gives an id above 0, and its text is loaded; otherwise
                    // the literal string from the XML is used.
                    resourceId = typedArray.getResourceId(R.styleable.TextEditStyle_label, 0);
                    if (resourceId > 0) {
                        label = typedArray.getResources().getText(resourceId).toString();
                    } else {
                        label = typedArray.getString(R.styleable.TextEditStyle_label);
                    }
                    break;
                case R.styleable.TextEditStyle_label_color:
                    labelColor = typedArray.getColor(R.styleable.TextEditStyle_label_color, mContext.getResources().getColor(R.color.colorMainBody));
                    break;
                case R.styleable.TextEditStyle_label_text_size:
                    // getDimension returns pixels and setTextSize later reads the value as sp, so the
                    // pixels go back to sp here, as the 14.4 default is.
                    labelTextSize = typedArray.getDimension(R.styleable.TextEditStyle_label_text_size, 14.4f) / mContext.getResources().getDisplayMetrics().scaledDensity;
                    break;
                case R.styleable.TextEditStyle_hint:
                    resourceId = typedArray.getResourceId(R.styleable.TextEditStyle_hint, 0);
                    if (resourceId > 0) {
                        hint = typedArray.getResources().getText(resourceId).toString();
                    } else {
                        hint = typedArray.getString(R.styleable.TextEditStyle_hint);
                    }
                    break;
                case R.styleable.TextEditStyle_hint_color:
                    hintColor = typedArray.getColor(R.styleable.TextEditStyle_hint_color, typedArray.getResources().getColor(R.color.colorSecondBody));
                    break;
                case R.styleable.TextEditStyle_content:
                    resourceId = typedArray.getResourceId(R.styleable.TextEditStyle_content, 0);
                    if (resourceId > 0) {
                        content = typedArray.getResources().getText(resourceId).toString();
                    } else {
                        content = typedArray.getString(R.styleable.TextEditStyle_content);
                    }
                    break;
                case R.styleable.TextEditStyle_content_color:
                    contentColor = typedArray.getColor(R.styleable.TextEditStyle_content_color, mContext.getResources().getColor(R.color.colorMainBody));
                    break;
                case R.styleable.TextEditStyle_content_text_size:
                    // This is the same px-to-sp step as for the label: 16sp on a screen with
                    // scaledDensity 3 gives 48px, and 48 / 3 is 16 again.
                    contentTextSize = typedArray.getDimension(R.styleable.TextEditStyle_content_text_size, 14.4f) / mContext.getResources().getDisplayMetrics().scaledDensity;
                    break;
                case R.styleable.TextEditStyle_unit:
                    resourceId = typedArray.getResourceId(R.styleable.TextEditStyle_unit, 0);
                    if (resourceId > 0) {
                        unit = typedArray.getResources().getText(resourceId).toString();
                    } else {
                        unit = typedArray.getString(R.styleable.TextEditStyle_unit);
                    }
                    break;
                case R.styleable.TextEditStyle_unit_color:
                    unitColor = typedArray.getColor(R.styleable.TextEditStyle_unit_color, typedArray.getColor(R.styleable.TextEditStyle_label_color, mContext.getResources().getColor(R.color.color_divider)));
                    break;
                case R.styleable.TextEditStyle_unit_text_size:
                    unitTextSize = typedArray.getDimension(R.styleable.TextEditStyle_unit_text_size, 14.4f) / mContext.getResources().getDisplayMetrics().scaledDensity;
                    break;
                case R.styleable.TextEditStyle_input_type:
                    // The raw integer from the XML is later passed to setInputType unchanged.
                    inputType = typedArray.getInteger(R.styleable.TextEditStyle_input_type, InputType.TYPE_CLASS_TEXT);
                    break;
                case R.styleable.TextEditStyle_enable:
                    enable = typedArray.getBoolean(R.styleable.TextEditStyle_enable, true);
                    break;
                case R.styleable.TextEditStyle_notNull:
                    notNull = typedArray.getBoolean(R.styleable.TextEditStyle_notNull, false);
                    break;
            }
        }
        // The TypedArray is recycled here, so it must not be touched after this call.
        typedArray.recycle();
    }

}
