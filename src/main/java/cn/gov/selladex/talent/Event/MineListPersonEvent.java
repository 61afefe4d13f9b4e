package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Panel of a person account (panel_index, role "3"): the name and the menu entries.
 */
public class MineListPersonEvent {

    /**
     * Stays null unless the reply fills it. There are no setters.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        /**
         * This panel has no counts, so there is no stat or stat_v2 to read.
         */
        private List<MineListBaseEvent.UrlItem> urls;

        public String getName() {
            return name;
        }

        public List<MineListBaseEvent.UrlItem> getUrls() {
            return urls;
        }
    }
}
