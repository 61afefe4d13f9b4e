/*
 * Holds one page of job seekers: Data carries the list, each entry a title and its detail page
 * url, and have_next for paging. Unlike TalentJobEvent there is no banner.
 */
package cn.gov.selladex.talent.Event;

import java.util.List;

/**
 * Paged job seekers (find_job).
 */
public class TalentPeopleEvent extends CommonResultEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<People> list;
        /** 1 while more pages follow, 0 on the last one. */
        private int have_next;

        public List<People> getList() {
            return list;
        }

        /**
         * Reads 0 if never filled, which ends paging.
         */
        public int getHave_next() {
            return have_next;
        }

        public static class People {
            private String title;
            private String detail_url;

            public String getTitle() {
                return title;
            }

            public String getDetail_url() {
                return detail_url;
            }
        }
    }
}
