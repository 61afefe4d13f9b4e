package cn.gov.selladex.talent.Event;

/**
 * Reply to an image upload (image_update): the stored file name and its url.
 */
public class ImageUpdateEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String filename;
        private String url;

        public String getFilename() {
            return filename;
        }

        public String getUrl() {
            return url;
        }
    }
}
