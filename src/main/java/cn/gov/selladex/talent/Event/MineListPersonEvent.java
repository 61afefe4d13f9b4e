package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Panel of a person account (panel_index, role "3"): the name and the menu entries.
 */
public class MineListPersonEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private List<UrlItem> urls;

        public String getName() {
            return name;
        }

        public List<UrlItem> getUrls() {
            return urls;
        }

        /** A menu entry: key names the MineList.Mine, url is the page it opens. */
        public static class UrlItem {
            private String key;
            private String url;

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
