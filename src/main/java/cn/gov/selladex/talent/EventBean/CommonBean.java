package cn.gov.selladex.talent.EventBean;

import java.io.Serializable;

/**
 * One content item (news, policy, notice, slide) as the server sends it. It travels to
 * WebActivity under the extra "COMMON_BEAN", so it is Serializable.
 */
public class CommonBean implements Serializable {

    /**
     * Fixed so the serialized form does not depend on an id the compiler would compute from the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String summary;
    private String thumb;
    /** "1" shows the share button on the web page. */
    private String can_share;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Compared as text: "1", not a boolean.
     */
    public String getCan_share() {
        return can_share;
    }

    public void setCan_share(String can_share) {
        this.can_share = can_share;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }
}
