package cn.gov.selladex.talent.Event;

/**
 * First reading of the panel reply (panel_index): only the role, which picks the full event class.
 */
public class MineListBaseEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** "1" admin, "2" company, "3" person. */
        private String user_role;

        public String getUser_role() {
            return user_role;
        }
    }
}
