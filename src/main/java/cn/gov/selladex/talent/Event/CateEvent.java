package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Category list of news_cate_index and policy_cate_index, told apart by type.
 */
public class CateEvent extends CommonResultEvent {

    private List<Cate> data;

    public List<Cate> getData() {
        return data;
    }

    public static class Cate {
        private String cate_id;
        private String name;

        public String getCate_id() {
            return cate_id;
        }

        public String getName() {
            return name;
        }
    }
}
