/*
 * Keeps one shared AccountModel in a lazily created singleton: init or getInstance creates the
 * instance on first call, and callers read and replace the account through its getter and setter.
 */
package io.zaldara.carrotquestchat;

import io.zaldara.carrotquestchat.models.AccountModel;

public class HttpData {

    private static HttpData instance = null;
    /**
     * Stays null until setAccount is called.
     */
    private AccountModel account;

    private HttpData() {
        clear();
    }

    public static HttpData getInstance() {
        if (instance == null)
            instance = new HttpData();

        return instance;
    }

    public static void init() {
        if (instance == null) {
            instance = new HttpData();
        }
    }

    public AccountModel getAccount() {
        return account;
    }

    public void setAccount(AccountModel account) {
        this.account = account;
    }

    public void clear() {
    }
}
