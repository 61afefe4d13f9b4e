package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Paged service-platform questions (str_talent_service).
 */
public class TalentServiceEvent {

    private Data data;
    /* The query of the request this reply answers ("&start=0&...&"); set by CommonBusiness, not read from JSON */
    private transient String query;

    public Data getData() {
        return data;
    }

    public void setQuery(String query) {
        this.query = "&" + query + "&";
    }

    /**
     * Every screen that lists questions gets every reply: this tells whether the reply answers a
     * request that sent the given value, or did not send a null one (true for a reply whose query
     * is unknown).
     */
    public boolean answers(String name, Object value) {
        if (query == null) {
            return true;
        }
        return value == null ? !query.contains("&" + name + "=") : query.contains("&" + name + "=" + value + "&");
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

    public static class TalentService {
        private String title;
        /** "1" consultation, "2" opinion, "3" other. */
        private String type_id;
        private String type_name;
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
