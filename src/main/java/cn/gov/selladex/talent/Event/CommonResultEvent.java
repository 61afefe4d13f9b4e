package cn.gov.selladex.talent.Event;

/**
 * The envelope of every server reply: code 0 is success, otherwise msg says why.
 */
public class CommonResultEvent {

    private int code;
    private String msg;
    /**
     * The endpoint's string resource id, set after parsing so subscribers can tell replies of the
     * same class apart. Transient: it is not part of the JSON.
     */
    private transient int type;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
