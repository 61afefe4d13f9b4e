package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Panel of an admin account (panel_index, role "1"): the name, six counts with the page each
 * opens, and the menu entries.
 */
public class MineListAdminEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private Stat stat;
        private StatV2 stat_v2;
        private List<UrlItem> urls;

        public String getName() {
            return name;
        }

        public Stat getStat() {
            return stat;
        }

        public StatV2 getStat_v2() {
            return stat_v2;
        }

        public List<UrlItem> getUrls() {
            return urls;
        }

        /** The counts, shown as text. */
        public static class Stat {
            private String total_talent;
            private String total_company;
            private String total_declare;
            private String pending_job;
            private String pending_company;
            private String pending_declare;

            public String getTotal_talent() {
                return total_talent;
            }

            public String getTotal_company() {
                return total_company;
            }

            public String getTotal_declare() {
                return total_declare;
            }

            public String getPending_job() {
                return pending_job;
            }

            public String getPending_company() {
                return pending_company;
            }

            public String getPending_declare() {
                return pending_declare;
            }
        }

        /** The page behind each count. */
        public static class StatV2 {
            private Link total_talent;
            private Link total_company;
            private Link total_declare;
            private Link pending_job;
            private Link pending_company;
            private Link pending_declare;

            public Link getTotal_talent() {
                return total_talent;
            }

            public Link getTotal_company() {
                return total_company;
            }

            public Link getTotal_declare() {
                return total_declare;
            }

            public Link getPending_job() {
                return pending_job;
            }

            public Link getPending_company() {
                return pending_company;
            }

            public Link getPending_declare() {
                return pending_declare;
            }
        }

        public static class Link {
            private String url;

            public String getUrl() {
                return url;
            }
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
