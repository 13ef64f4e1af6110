package core.check;

/**
 * Thrown by AppUtils.requireTrue when the condition it checks is false.
 */
public class CheckFailedException extends IllegalStateException {
}
