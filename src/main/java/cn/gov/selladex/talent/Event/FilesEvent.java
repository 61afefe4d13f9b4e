/*
 * Unlike CommonListEvent it does not extend CommonResultEvent, so it has no code, msg or type;
 * only data.list of FileBean rows.
 */
package cn.gov.selladex.talent.Event;

import cn.gov.selladex.talent.EventBean.FileBean;

import java.util.List;

/**
 * The user's uploaded files (file_index).
 */
public class FilesEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<FileBean> list;

        public List<FileBean> getList() {
            return list;
        }
    }
}
