/*
 * Holds a parsed paged-list reply: data carries the rows as CommonBean, an optional banner, the
 * have_next flag and the hot words. Subscribers tell the endpoints apart by getType and use
 * answers, both from CommonResultEvent, to match a reply with their own request.
 */
package cn.gov.selladex.talent.Event;

import cn.gov.selladex.talent.EventBean.CommonBean;

import java.util.List;

/**
 * Paged content list (annouce_index, apply_index, news_search, policy_index), told apart by type.
 */
public class CommonListEvent extends CommonResultEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * A part missing from a reply stays null, and a missing have_next stays 0, which reads as the
     * last page.
     */
    public static class Data {
        private Banner banner;
        private List<CommonBean> list;
        /** 1 while more pages follow, 0 on the last one. */
        private int have_next;
        /** Hot search words (news_search). */
        private List<HotWord> hotList;

        public Banner getBanner() {
            return banner;
        }

        public List<CommonBean> getList() {
            return list;
        }

        public int getHave_next() {
            return have_next;
        }

        public List<HotWord> getHotList() {
            return hotList;
        }

        /**
         * A single featured item, unlike the CommonBean rows, with its own url.
         */
        public static class Banner {
            private String title;
            private String summary;
            private String thumb;
            /**
             * Kept as text rather than a boolean, so a check compares the string value.
             */
            private String can_share;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getThumb() {
                return thumb;
            }

            public String getCan_share() {
                return can_share;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class HotWord {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
