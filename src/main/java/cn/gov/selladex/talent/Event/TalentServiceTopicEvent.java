/*
 * Holds the topics a new question can be filed under, each an id and a title, in one list with no
 * paging; unlike the page events it does not extend CommonResultEvent.
 */
package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Topics a new service-platform question can be filed under (str_talent_topiclist).
 */
public class TalentServiceTopicEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Topic> list;

        public List<Topic> getList() {
            return list;
        }
    }

    public static class Topic {
        private String topic_id;
        private String title;

        public String getTopic_id() {
            return topic_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
