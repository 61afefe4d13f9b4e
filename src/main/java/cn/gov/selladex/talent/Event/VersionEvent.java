package cn.gov.selladex.talent.Event;

/**
 * The latest published version (version_check): its version code, name, download url and notes.
 */
public class VersionEvent {

    /**
     * Not a CommonResultEvent: only data is read.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** Version code, compared with the installed one. */
        private int version;
        private String version_name;
        /** Download url of the package. */
        private String url;
        /** Update notes. */
        private String content;

        /**
         * An int, so a reply without version reads as 0.
         */
        public int getVersion() {
            return version;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
