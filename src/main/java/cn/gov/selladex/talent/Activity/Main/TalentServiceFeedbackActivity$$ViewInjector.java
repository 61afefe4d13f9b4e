/*
 * Binds the feedback screen's views to the activity's fields and routes their clicks to its single
 * onClick handler. inject looks up each view by id in source through the ButterKnife finder, casts
 * it to the field's widget type and stores it on target. Every listener it attaches forwards the
 * clicked View to target.onClick, which tells the views apart by id. reset nulls the twelve fields
 * that inject filled, so it belongs after an earlier inject on the same target.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class TalentServiceFeedbackActivity$$ViewInjector {

  @SuppressWarnings("unchecked")
  public static void inject(ButterKnife.Finder finder, final TalentServiceFeedbackActivity target, Object source) {
    target.et_title = (EditText) finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_content = (EditText) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    // A single local is reused for each clickable lookup, holding the view just long enough to
    // store it and attach its listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_kind, "field 'tv_kind' and method 'onClick'");
    target.tv_kind = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          // All six listeners delegate to the same method, so adding a clickable id also needs a
          // matching case in the activity's onClick switch.
          target.onClick(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_enclosure, "field 'tv_enclosure' and method 'onClick'");
    target.tv_enclosure = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      }
    );
    target.et_name = (EditText) finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_phone = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone2 = (EditText) finder.findRequiredView(source, R.id.et_phone2, "field 'et_phone2'");
    target.et_email = (EditText) finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_address = (EditText) finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_ems_code = (EditText) finder.findRequiredView(source, R.id.et_ems_code, "field 'et_ems_code'");
    target.rl_image = (RelativeLayout) finder.findRequiredView(source, R.id.rl_image, "field 'rl_image'");
    target.iv_image_add = (ImageView) finder.findRequiredView(source, R.id.iv_image_add, "field 'iv_image_add'");
    // The ll_enclosure, tv_comment, iv_cancle and tv_edit ids get only a listener; the activity
    // keeps no field for them, which is why reset does not touch them.
    view = finder.findRequiredView(source, R.id.ll_enclosure, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.iv_cancle, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      }
    );
  }

  /**
   * Clears only the view fields; the listeners stay attached to the views themselves.
   */
  public static void reset(TalentServiceFeedbackActivity target) {
    target.et_title = null;
    target.et_content = null;
    target.tv_kind = null;
    target.tv_enclosure = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_phone2 = null;
    target.et_email = null;
    target.et_address = null;
    target.et_ems_code = null;
    target.rl_image = null;
    target.iv_image_add = null;
  }
}
