/*
 * Holds the parsed ban reply: a list of users, each with a status string read through getUsers().
 */
package com.bl.twd.network.bean;

import java.util.List;

/**
 * Ban state {"users":[{"status":"0"}]}.
 */
public class BanBean {
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public static class User {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
