package cn.gov.selladex.talent.EventBean;

import java.io.Serializable;

/**
 * One of the user's uploaded files. A picked one goes back to WebActivity under the extra "FILE".
 */
public class FileBean implements Serializable {

    /**
     * Fixed so the serialized form does not depend on an id computed from the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * There are no setters: these fields are only filled from the reply.
     */
    private String filename;
    private String fileext;
    private String filehash;

    public String getFilename() {
        return filename;
    }

    public String getFileext() {
        return fileext;
    }

    public String getFilehash() {
        return filehash;
    }
}
