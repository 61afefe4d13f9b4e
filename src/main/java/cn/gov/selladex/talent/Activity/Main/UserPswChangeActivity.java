/*
 * Collects the current password and a new one typed twice, checks them locally, and sends the pair
 * through CommonController.pswChange. Success comes back over EventBus as a psw_update
 * CommonResultEvent, which shows a toast and closes the screen. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.CommonResultEvent;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.ToastUtil;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * description： 密码修改
 */
public class UserPswChangeActivity extends BaseActivity {

   @InjectView(R.id.tbc)
   View tbc;
   @InjectView(R.id.et_user_psw_change_password_old)
   EditText et_user_psw_change_password_old;
   @InjectView(R.id.et_user_psw_change_password_new)
   EditText et_user_psw_change_password_new;
   @InjectView(R.id.et_user_psw_change_password_comfirm)
   EditText et_user_psw_change_password_comfirm;
   @InjectView(R.id.tv_user_psw_change_comfirm)
   TextView tv_user_psw_change_comfirm;

   private CommonController commonController;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
      init();
   }

   private void init() {
      commonController = new CommonController(mContext);
      setTitles();

      // Checks run in order and stop at the first failure, each with its own toast. Old, new and
      // confirmation must all be non-empty, and then new must equal confirmation exactly. For
      // example, old "a", new "b" and confirm "c" pass the three emptiness checks and stop at the
      // mismatch. Only the old and new values are sent.
      tv_user_psw_change_comfirm.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (TextUtils.isEmpty(et_user_psw_change_password_old.getText().toString())) {
               ToastUtil.show("请填写当前密码");
               return;
            }
            if (TextUtils.isEmpty(et_user_psw_change_password_new.getText().toString())) {
               ToastUtil.show("请填写新密码");
               return;
            }
            if (TextUtils.isEmpty(et_user_psw_change_password_comfirm.getText().toString())) {
               ToastUtil.show("请确认新密码");
               return;
            }
            if (!et_user_psw_change_password_new.getText().toString().equals(et_user_psw_change_password_comfirm.getText().toString())) {
               ToastUtil.show("请保持新密码的一致性");
               return;
            }
            commonController.pswChange(et_user_psw_change_password_old.getText().toString(), et_user_psw_change_password_new.getText().toString());
         }
      });
   }

   private void setTitles() {
      new TitleBarCommonBuilder(activity, tbc)
            .setTitle("修改密码");
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   /**
    * Only psw_update results are handled. Any other result type posted on the bus is ignored, and
    * the screen stays open.
    */
   public void onEventMainThread(CommonResultEvent event) {
      if (event.getType() == R.string.psw_update) {
         ToastUtil.show("密码更新成功！");
         finish();
      }

   }

   /**
    * Layout the views are taken from; it must contain every id used by
    * UserPswChangeActivity$$ViewInjector.
    */
   public int getLayoutResource() {
      return R.layout.activity_user_psw_change;
   }
}
