/*
 * Holds one page of service-platform questions: Data carries the list and have_next for paging.
 * Each TalentService gives the title, its type as both an id and a display name, the time it was
 * added, the detail page url and a share flag.
 */
package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Paged service-platform questions (str_talent_service).
 */
public class TalentServiceEvent extends CommonResultEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TalentService> list;
        /** 1 while more pages follow, 0 on the last one. */
        private int have_next;

        public List<TalentService> getList() {
            return list;
        }

        public int getHave_next() {
            return have_next;
        }
    }

    /**
     * Declared on the event itself, not inside Data, so it is referenced as
     * TalentServiceEvent.TalentService.
     */
    public static class TalentService {
        private String title;
        /** "1" consultation, "2" opinion, "3" other. */
        private String type_id;
        private String type_name;
        /**
         * Kept as text; nothing here parses or orders it.
         */
        private String add_time;
        private String detail_url;
        private String can_share;

        public String getTitle() {
            return title;
        }

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getCan_share() {
            return can_share;
        }
    }
}
