package cn.gov.selladex.talent.Event;

/**
 * Reply to a verified code: the token that the next step sends.
 */
public class TokenEvent {

    /**
     * Not a CommonResultEvent: only the token is read, not code or msg.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
