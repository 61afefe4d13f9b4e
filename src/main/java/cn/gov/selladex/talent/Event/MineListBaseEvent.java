package cn.gov.selladex.talent.Event;

/**
 * First reading of the panel reply (panel_index): only the role, which picks the full event class.
 */
public class MineListBaseEvent {

    /**
     * Only user_role is read here. The same reply is then read again into the event class of that
     * role.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** "1" admin, "2" company, "3" person. */
        private String user_role;

        /**
         * Compared as text, so it is "1", not the number 1.
         */
        public String getUser_role() {
            return user_role;
        }
    }

    /** The page behind a count of the company and admin panels. */
    public static class Link {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** A menu entry of every panel: key names the MineList.Mine, url is the page it opens. */
    public static class UrlItem {
        /**
         * Compared with the MineList.Mine names, so the text must match one of them exactly.
         */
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
