/*
 * Lazily creates one shared holder for a token string; the token stays null until some caller
 * assigns it.
 */
package app.common;

public class AccountHolder {
    public static AccountHolder instance = null;

    public String token = null;

    public static synchronized  AccountHolder getInstance() {
        if (instance == null) {
            instance = new AccountHolder();
        }
        return instance;
    }
}
