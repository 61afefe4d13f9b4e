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
    /* The query of the request this reply answers ("&start=0&...&"); set by CommonBusiness, not read from JSON */
    private transient String query;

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

    public void setQuery(String query) {
        this.query = "&" + query + "&";
    }

    /**
     * Every screen that lists the endpoint gets every reply: this tells whether the reply answers a
     * request that sent the given value, or did not send a null one (true for a reply whose query
     * is unknown).
     */
    public boolean answers(String name, Object value) {
        if (query == null) {
            return true;
        }
        return value == null ? !query.contains("&" + name + "=") : query.contains("&" + name + "=" + value + "&");
    }
}
