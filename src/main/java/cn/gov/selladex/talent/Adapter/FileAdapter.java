package cn.gov.selladex.talent.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.EventBean.FileBean;
import cn.gov.selladex.talent.R;

/**
 * The user's uploaded files. Tapping a row picks that file: the hosting activity (the file picker
 * screen) returns it with result code 1 under the extra "FILE" and closes.
 */
public class FileAdapter extends BaseListAdapter<FileBean> {

    public FileAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_file, parent, false);
            holder = new ViewHolder();
            holder.tv_fileext = (TextView) convertView.findViewById(R.id.tv_adapter_fileext);
            holder.tv_filename = (TextView) convertView.findViewById(R.id.tv_adapter_filename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FileBean bean = getItem(position);
        holder.tv_fileext.setText(TextUtils.isEmpty(bean.getFileext()) ? "" : bean.getFileext().toUpperCase());
        holder.tv_filename.setText(bean.getFilename());
        // The listener is set again on every bind, so a recycled row picks its current file.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) mContext;
                Intent intent = new Intent();
                intent.putExtra("FILE", bean);
                activity.setResult(Constant.RESULT_OF_SUCCES, intent);
                activity.finish();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_fileext;
        TextView tv_filename;
    }
}
