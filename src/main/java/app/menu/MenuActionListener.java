package app.menu;

/**
 * Receives the item code of a main-menu tap.
 */
public interface MenuActionListener {
    void onMenuAction(int action);
}
