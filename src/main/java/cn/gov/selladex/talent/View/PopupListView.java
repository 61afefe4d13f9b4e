package cn.gov.selladex.talent.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;

/**
 * A list of choices dropped down under a view. A click reaches the listener with the item's
 * position and then closes the popup; a touch outside closes it too.
 */
public class PopupListView {

    /**
     * Shows the popup at once and returns it so the caller can close it. items must not be null,
     * because ArrayAdapter turns the array into a list.
     */
    public static PopupWindow show(String[] items, View anchor, final OnItemClickListener listener) {
        Context context = anchor.getContext();
        // Inflated without a parent, so the root's layout params are ignored. The PopupWindow
        // constructor sets the size.
        ListView lv_popup_list = (ListView) LayoutInflater.from(context).inflate(R.layout.view_popup_list, null);
        lv_popup_list.setAdapter(new ArrayAdapter<>(context, R.layout.view_popup_list_item, items));
        // At least 100 dp, and widened to the anchor. A 360 px anchor at density 3 gives max(360,
        // 300) = 360 px.
        int width = Math.max(anchor.getWidth(), DisplayUtil.dip2px(context, 100));
        // Focusable (true), so the back key closes the popup and the list takes key events.
        final PopupWindow popupWindow = new PopupWindow(lv_popup_list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        lv_popup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The listener may close the popup itself. The isShowing check below then
                    // skips a second dismiss.
                    listener.onItemClick(popupWindow, position);
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }

    public interface OnItemClickListener {
        void onItemClick(PopupWindow popupWindow, int position);
    }
}
