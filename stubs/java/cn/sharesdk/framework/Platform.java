/*
 * Stand-in for ShareSDK (a sharing service, not served by any registry): a named platform whose
 * share only records the params in ShareSDK (nothing leaves the device).
 */
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Nothing leaves the device here, so there is no outcome to report to the listener. */
    public void setPlatformActionListener(PlatformActionListener listener) {
    }

    public void share(ShareParams params) {
        ShareSDK.recordShare(this, params);
    }

    /**
     * What to share: title, text, links, image and the kind of share.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The title link and share type are dropped here, unlike ShareSDK, whose ShareParams keeps
         * both.
         */
        public void setTitleUrl(String titleUrl) {
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
        }
    }
}
