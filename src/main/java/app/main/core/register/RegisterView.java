package app.main.core.register;

/**
 * Marks the registration screen, which its request callbacks report to.
 */
public interface RegisterView {
}
