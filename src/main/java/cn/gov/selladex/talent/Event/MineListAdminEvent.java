/*
 * Holds the admin panel reply as nested read-only objects: Data carries the display name, a Stat
 * of six counts, a StatV2 of six links named like those counts, and the menu entries. A count and
 * the page it opens are paired by that shared name, e.g. Stat.getPending_job() with
 * StatV2.getPending_job(). The classes expose only getters, so each value is whatever was placed
 * in the private fields, and null where nothing was.
 */
package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Panel of an admin account (panel_index, role "1"): the name, six counts with the page each
 * opens, and the menu entries.
 */
public class MineListAdminEvent {

    /**
     * Null until filled; getData() returns it as is, so check it before reading deeper.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private Stat stat;
        private StatV2 stat_v2;
        /**
         * Reuses MineListBaseEvent.UrlItem, the entry type the company and person panels use too.
         */
        private List<MineListBaseEvent.UrlItem> urls;

        public String getName() {
            return name;
        }

        public Stat getStat() {
            return stat;
        }

        public StatV2 getStat_v2() {
            return stat_v2;
        }

        public List<MineListBaseEvent.UrlItem> getUrls() {
            return urls;
        }

        /** The counts, shown as text. */
        public static class Stat {
            /**
             * Counts are kept as strings, not numbers, so a caller that needs arithmetic must
             * parse them first.
             */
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
            /**
             * Each link has the same field name as its count in Stat, which is the only thing
             * pairing the two.
             */
            private MineListBaseEvent.Link total_talent;
            private MineListBaseEvent.Link total_company;
            private MineListBaseEvent.Link total_declare;
            private MineListBaseEvent.Link pending_job;
            private MineListBaseEvent.Link pending_company;
            private MineListBaseEvent.Link pending_declare;

            public MineListBaseEvent.Link getTotal_talent() {
                return total_talent;
            }

            public MineListBaseEvent.Link getTotal_company() {
                return total_company;
            }

            public MineListBaseEvent.Link getTotal_declare() {
                return total_declare;
            }

            public MineListBaseEvent.Link getPending_job() {
                return pending_job;
            }

            public MineListBaseEvent.Link getPending_company() {
                return pending_company;
            }

            public MineListBaseEvent.Link getPending_declare() {
                return pending_declare;
            }
        }
    }
}
