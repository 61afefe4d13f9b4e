/*
 * Keeps search terms, newest first, as one comma-joined string in a private SharedPreferences
 * file. saveSearchHistory moves or adds a term to the front, readHistorySearch splits the string
 * into a list, deleteHistorySearch removes one entry by position, and clearHistorySearch empties
 * it. saveSearchHistory uses the literal key search_history while the others use SEARCH_HISTORY,
 * which holds the same text, so all four work on one stored value.
 */
package cn.gov.selladex.talent.Util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.gov.selladex.talent.TalentApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史搜索的增删改查类
 */
public class SearchHistoryCRUD {
    /**
     * 默认数据文件名
     */
    public static final String SEARCH_HISTORY = "search_history";

    public static String saveSearchHistory(String key) {
        String saveKey=key.trim();
        // Blank or whitespace-only terms are not stored, and an empty string is returned.
        if (saveKey.length()<1){
            return "";
        }
        SharedPreferences sharedPreferences = TalentApplication.getInstance().getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        // Splitting the empty default gives one empty element, so on a first save the list becomes
        // the new term followed by an empty string, stored as "term," with a trailing comma.
        String[] searchHistory = sharedPreferences.getString("search_history", "").split(",");
        List<String> temp = new ArrayList<>(Arrays.asList(searchHistory));
        if (temp.size() > 0) {
            //去除重复元素
            for (int i = 0; i < temp.size(); i++) {
                if (saveKey.equals(temp.get(i))) {
                    temp.remove(i);
                    break;
                }
            }

            temp.add(0, saveKey);
        }
        if (temp.size() > 0) {
            StringBuilder strBuf = new StringBuilder();
            for (int i = 0; i < temp.size(); i++) {
                // The last element gets no trailing comma.
                if (i==temp.size()-1){
                    strBuf.append(temp.get(i));
                }else {
                    strBuf.append(temp.get(i) + ",");
                }
            }
            sharedPreferences.edit().putString("search_history", strBuf.toString()).commit();
        } else {
            sharedPreferences.edit().putString("search_history", saveKey).commit();
        }
        return saveKey;
    }

    public static ArrayList<String> readHistorySearch() {
        SharedPreferences sharedPreferences = TalentApplication.getInstance().getSharedPreferences(SEARCH_HISTORY, TalentApplication.getInstance().MODE_PRIVATE);
        String saveString = sharedPreferences.getString(SEARCH_HISTORY, "");
        // An empty stored value yields an empty list; split drops trailing empty strings, so "a,"
        // reads as [a].
        if (!saveString.equals("")) {
            String[] saveStringSplit = saveString.split(",");
            return new ArrayList<>(Arrays.asList(saveStringSplit));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 删除历史搜索
     *
     * @param position
     */
    public static void deleteHistorySearch(int position) {
        SharedPreferences sharedPreferences = TalentApplication.getInstance().getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        String[] searchHistory = sharedPreferences.getString(SEARCH_HISTORY, "").split(",");
        List temp = new ArrayList(Arrays.asList(searchHistory));
        // Position indexes the same split list that readHistorySearch returns, so list positions
        // shown to the user line up; an out-of-range position throws IndexOutOfBoundsException.
        temp.remove(position);

        if (temp.size() > 0) {
            StringBuilder strBuf = new StringBuilder();
            for (int i = 0; i < temp.size(); i++) {
                // Every entry is followed by a comma, so [a,b] is stored as "a,b,", which reads
                // back as [a,b].
                strBuf.append(temp.get(i) + ",");
            }
            sharedPreferences.edit().putString(SEARCH_HISTORY, strBuf.toString()).commit();
        } else {
            sharedPreferences.edit().putString(SEARCH_HISTORY, "").commit();
        }
    }

    /**
     * 清空历史搜索记录
     */
    public static void clearHistorySearch() {
        SharedPreferences sharedPreferences = TalentApplication.getInstance().getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SEARCH_HISTORY, "").commit();
    }
}
