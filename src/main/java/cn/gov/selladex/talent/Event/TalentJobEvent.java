/*
 * Holds one page of job openings: Data carries the banner shown above the list, the page's jobs,
 * and have_next, which tells a pager whether to ask for another page. Each Job gives a name, a
 * summary, a share flag and the url of its detail page.
 */
package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Paged job openings (want_people) with their banner.
 */
public class TalentJobEvent extends CommonResultEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Banner banner;
        private List<Job> list;
        /** 1 while more pages follow, 0 on the last one. */
        private int have_next;

        public Banner getBanner() {
            return banner;
        }

        public List<Job> getList() {
            return list;
        }

        /**
         * An int, so a page whose value was never filled reads 0, the same as the last page.
         */
        public int getHave_next() {
            return have_next;
        }

        /** The same banner as the other lists'. */
        public static class Banner extends CommonListEvent.Data.Banner {
        }

        public static class Job {
            private String job_name;
            private String summary;
            private String can_share;
            private String detail_url;

            public String getJob_name() {
                return job_name;
            }

            public String getSummary() {
                return summary;
            }

            public String getCan_share() {
                return can_share;
            }

            public String getDetail_url() {
                return detail_url;
            }
        }
    }
}
