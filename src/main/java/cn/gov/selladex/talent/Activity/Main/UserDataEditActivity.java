/*
 * Edits one profile value, chosen by the caller's TAG extra, and saves it through
 * CommonController.dataUpdate. The value is written into UserInfo only after a user_update result
 * arrives. The caller supplies TITLE and CONTENT for the label and starting text, and gets
 * RESULT_OF_SUCCES back before the screen finishes.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.CommonResultEvent;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.ToastUtil;
import cn.gov.selladex.talent.View.EditTextItem;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * description： 用户属性编辑界面
 */
public class UserDataEditActivity extends BaseActivity {

   @InjectView(R.id.tbc)
   View tbc;
   @InjectView(R.id.et_user_data_edit)
   EditTextItem et_user_data_edit;
   @InjectView(R.id.tv_user_data_edit_save)
   TextView tv_user_data_edit_save;
   private String title;
   private String content;
   /**
    * Read with a default of 0. A value that matches neither DATA_NAME nor DATA_PHONE makes the
    * save button do nothing.
    */
   private int tag;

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

      title = getIntent().getStringExtra("TITLE");
      content = getIntent().getStringExtra("CONTENT");
      tag = getIntent().getIntExtra("TAG", 0);

      et_user_data_edit.setLabel(title);
      et_user_data_edit.setContent(content);

      // The listener reads commonController only when tapped, and by then init has already
      // assigned it further down.
      tv_user_data_edit_save.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            switch (tag) {
               case Constant.DATA_NAME:
                  // The edited text goes in the second position for a name and the third for a
                  // phone, with null in the other positions. UserDataActivity passes an avatar
                  // file name in the first position.
                  commonController.dataUpdate(null, et_user_data_edit.getContent(), null);
                  break;
               case Constant.DATA_PHONE:
                  commonController.dataUpdate(null, null, et_user_data_edit.getContent());
                  break;
               default:
                  break;
            }
         }
      });

      commonController = new CommonController(mContext);
      setTitles();
   }


   private void setTitles() {
      new TitleBarCommonBuilder(activity, tbc)
            .setTitle("修改资料");
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   /**
    * On a user_update result, copies the edit box's current text into the matching UserInfo field
    * and syncs it, so any text changed after tapping save is what gets stored. It then returns
    * RESULT_OF_SUCCES and closes.
    */
   public void onEventMainThread(CommonResultEvent event) {
      if (event.getType() == R.string.user_update) {
         setResult(Constant.RESULT_OF_SUCCES);
         switch (tag) {
            case Constant.DATA_NAME:
               UserInfo.setmContactPerson(et_user_data_edit.getContent());
               UserInfo.synUserInfo();
               break;
            case Constant.DATA_PHONE:
               UserInfo.setmContactPhone(et_user_data_edit.getContent());
               UserInfo.synUserInfo();
               break;
            default:
               break;
         }
         ToastUtil.show("修改成功!");
         finish();
      }
   }


   public int getLayoutResource() {
      return R.layout.activity_user_data_edit;
   }
}
