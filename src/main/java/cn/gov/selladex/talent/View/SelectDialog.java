/*
 * Shows a list of choices in a titleless dialog sized to 80% of the screen width. newInstance
 * copies the items into the arguments bundle, onCreateView reads them back into an adapter, and a
 * click passes the clicked row to the listener before dismissing. The listener is a plain field,
 * not part of the arguments, so a newly created instance has none until it is set again.
 */
package cn.gov.selladex.talent.View;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.gov.selladex.talent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing a few choices; a click on one reaches the listener and closes the dialog. The
 * items are kept in the fragment arguments.
 */
public class SelectDialog extends DialogFragment {

    private static final String ITEMS = "items";

    private OnClickListener onClickListener;

    public static SelectDialog newInstance(List<String> items) {
        SelectDialog fragment = new SelectDialog();
        Bundle bundle = new Bundle();
        // Copies the list so later changes by the caller don't reach the dialog; null becomes an
        // empty list, e.g. newInstance(null) shows an empty dialog.
        bundle.putStringArrayList(ITEMS, items == null ? new ArrayList<String>() : new ArrayList<>(items));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the content is set, which is why this comes
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View returnView = inflater.inflate(R.layout.view_select_dialog, container, false);
        ListView lv_select_dialog = (ListView) returnView.findViewById(R.id.lv_select_dialog);
        List<String> items = getArguments().getStringArrayList(ITEMS);
        lv_select_dialog.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.view_select_dialog_item, items));
        lv_select_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(parent, view, position, id);
                }
                // Dismisses even with no listener set, so every click closes the dialog.
                dismiss();
            }
        });
        return returnView;
    }

    /**
     * Widens the dialog to 80% of the screen once its window exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // E.g. a 1080-pixel-wide screen gives 864 pixels; the cast drops any fraction.
            window.setLayout((int) (metrics.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
