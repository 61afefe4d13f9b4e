/*
 * Holds the company panel reply: Data carries the name, a Stat of three counts kept as strings, a
 * StatV2 of three links named like those counts, and the menu entries. A count and its page are
 * paired by that shared name, e.g. Stat.getPending_staff() with StatV2.getPending_staff(). Only
 * getters exist, so any value not filled stays null.
 */
package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Panel of a company account (panel_index, role "2"): the name, three counts with the page each
 * opens, and the menu entries.
 */
public class MineListCompanyEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private Stat stat;
        private StatV2 stat_v2;
        /**
         * Same UrlItem type the admin and person panels use.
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
            private String total_staff;
            private String pending_staff;
            private String pending_declare;

            public String getTotal_staff() {
                return total_staff;
            }

            public String getPending_staff() {
                return pending_staff;
            }

            public String getPending_declare() {
                return pending_declare;
            }
        }

        /** The page behind each count. */
        public static class StatV2 {
            /**
             * One link per Stat count, matched by field name; a count whose link is null has no
             * url to open.
             */
            private MineListBaseEvent.Link total_staff;
            private MineListBaseEvent.Link pending_staff;
            private MineListBaseEvent.Link pending_declare;

            public MineListBaseEvent.Link getTotal_staff() {
                return total_staff;
            }

            public MineListBaseEvent.Link getPending_staff() {
                return pending_staff;
            }

            public MineListBaseEvent.Link getPending_declare() {
                return pending_declare;
            }
        }
    }
}
