/*
 * Carries the user of a login or registration reply. MainActivity passes the whole event to
 * UserInfo.initialise and UserInfo.userInfoInit. It does not extend CommonResultEvent, so it has
 * no code or msg.
 */
package cn.gov.selladex.talent.Event;

/**
 * The user of a login or registration reply.
 */
public class LoginEvent {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Every field is a String, user_role and state included, so a check compares text, for example
     * "3".equals(getUser_role()) for a person, never an int.
     */
    public static class Data {
        private String auth;
        private String user_id;
        private String username;
        private String phone;
        private String face;
        private String contact_person;
        private String contact_phone;
        /** "1" admin, "2" company, "3" person. */
        private String user_role;
        /** "0" real-name verified. */
        private String state;
        private String push_account;

        public String getAuth() {
            return auth;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getFace() {
            return face;
        }

        public String getContact_person() {
            return contact_person;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getUser_role() {
            return user_role;
        }

        public String getState() {
            return state;
        }

        public String getPush_account() {
            return push_account;
        }
    }
}
