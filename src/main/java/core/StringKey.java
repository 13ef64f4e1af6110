package core;

/**
 * A key whose text AppUtils.resolveStringKey looks up; StringKeyEntry is its one form.
 */
public interface StringKey {
}
