/*
 * Mutable holder of one share: title, content text, the url to open, an image url and the platform
 * to share to. Every field starts null and only its setter changes it; each getter returns the
 * value as set.
 */
package cn.gov.selladex.talent.EventBean;

/**
 * What ShareUtil hands to the share platform named by platformName.
 */
public class ShareInfoVo {

    private String title;
    private String content;
    private String url;
    private String imgUrl;
    /**
     * Plain text name of the target platform; nothing here checks it against a known set.
     */
    private String platformName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
