/*
 * Search screen that lists saved search history and runs a search from the keyboard's search
 * action. A typed keyword is saved to history, then opens NewsHomeActivity or, when a
 * TalentServicePlatform extra was passed, TalentServicePlatformActivity. The screen then closes
 * itself. The cancel text clears the field and is shown only while the field has text.
 * searchAction always goes to NewsHomeActivity, whatever the mode.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.List.TalentServicePlatformActivity;
import cn.gov.selladex.talent.Adapter.SearchAdapter;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.SearchHistoryCRUD;
import cn.gov.selladex.talent.Util.ToastUtil;

import com.blankj.utilcode.util.LogUtils;
import com.dralelin.cancertool.Base.BaseActivity;

//搜索
public class SearchActivity extends BaseActivity {

    @InjectView(R.id.lv_search_home)
    ListView lv_search_home;//搜索历史列表

    @InjectView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @InjectView(R.id.et_search)
    EditText et_search;

    private SearchAdapter searchAdapter;
    /**
     * Extra read in onCreate. Null or empty selects news search; any other value selects the
     * service platform search.
     */
    private String platform;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search;
    }

    private void init() {
        // The adapter receives the mode flag here, which is why onCreate reads platform before
        // calling init.
        searchAdapter = new SearchAdapter(mContext, TextUtils.isEmpty(platform));

        tv_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field triggers afterTextChanged, which then hides this cancel view.
                et_search.setText("");
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input only shows a toast; nothing is saved and the screen stays open.
                    if (!TextUtils.isEmpty(et_search.getText().toString())) {
                        SearchHistoryCRUD.saveSearchHistory(et_search.getText().toString());

                        LogUtils.i(TextUtils.isEmpty(platform));

                        if (TextUtils.isEmpty(platform)) {
                            Intent intent = new Intent(mContext, NewsHomeActivity.class);
                            intent.putExtra("KEY_WORD", et_search.getText().toString());
                            startActivity(intent);
                            finish();
                        } else {
                            // servicePlatform does not finish the activity, so it is finished here
                            // after the launch.
                            servicePlatform(et_search.getText().toString());
                            finish();
                        }
                    } else {
                        ToastUtil.show("请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tv_search_cancel.setVisibility(View.GONE);
                } else {
                    tv_search_cancel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        platform = getIntent().getStringExtra("TalentServicePlatform");
        init();

        lv_search_home.setAdapter(searchAdapter);
        // History is added after the adapter is attached to the list.
        searchAdapter.addAll(SearchHistoryCRUD.readHistorySearch());
    }


    public void searchAction(String keyword) {
        SearchHistoryCRUD.saveSearchHistory(keyword);

        Intent intent = new Intent(mContext, NewsHomeActivity.class);
        intent.putExtra("KEY_WORD", keyword);
        startActivity(intent);
        finish();
    }

    //删除某个搜索
    public void deleteKeyword(int position) {
        // The adapter entry is removed by item and the stored entry by the same position, so both
        // lists must keep the same order.
        searchAdapter.remove(searchAdapter.getItem(position));
        SearchHistoryCRUD.deleteHistorySearch(position);
    }

    public void servicePlatform(String keyword) {
        Intent intent = new Intent(mContext, TalentServicePlatformActivity.class);
        intent.putExtra("KEY_WORD", keyword);
        startActivity(intent);
    }
}
