/*
 * The home reply as parsed. It does not extend CommonResultEvent, so it has no code or type. All
 * three parts use CommonBean: policy_pic is one item, news and slide are lists.
 */
package cn.gov.selladex.talent.Event;

import cn.gov.selladex.talent.EventBean.CommonBean;

import java.util.List;

/**
 * The home screen (home_index): policy picture, news rows and banner slides.
 */
public class HomeEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private CommonBean policy_pic;
        private List<CommonBean> news;
        private List<CommonBean> slide;

        public CommonBean getPolicy_pic() {
            return policy_pic;
        }

        public List<CommonBean> getNews() {
            return news;
        }

        public List<CommonBean> getSlide() {
            return slide;
        }
    }
}
