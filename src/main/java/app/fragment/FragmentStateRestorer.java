/*
 * Reconnects a dialog's listener after state restoration: the constructor reads the saved listener
 * class name from the bundle under "key", and restore looks for a DialogListener of exactly that
 * runtime class, first the given fragment itself, then the objects in its own declared fields. A
 * match is stored through SavedStateHolder.setTarget, which makes target non-null so later restore
 * calls do nothing.
 */
package app.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;

public class FragmentStateRestorer {
    public FragmentManager fragmentManager;
    public SavedStateHolder holder;

    public FragmentStateRestorer(FragmentManager fragmentManager, Bundle savedInstanceState) {
        holder = new SavedStateHolder();
        this.fragmentManager = fragmentManager;
        // With no saved state the name stays null and restore never searches.
        if (savedInstanceState != null) {
            holder.targetClassName = savedInstanceState.getString("key");
        }
    }

    public void restore(Object baseFragment) {
        // Only restore when a target class name was saved but the target itself is gone
        if (holder.targetClassName != null && holder.target == null) {
            if (baseFragment instanceof BaseFragment.DialogListener) {
                // Names are compared exactly, so a subclass of the saved class does not match.
                if (baseFragment.getClass().getName().equals(holder.targetClassName)) {
                    holder.setTarget((BaseFragment.DialogListener) baseFragment);
                    return;
                }
            }
            // getDeclaredFields covers only the concrete class, not superclasses. Fields are made
            // accessible before reading, and the last matching field wins.
            final Field[] fields = baseFragment.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                final Field field = fields[i];
                try {
                    field.setAccessible(true);
                    final Object obj = field.get(baseFragment);
                    if (obj instanceof BaseFragment.DialogListener) {
                        if (obj.getClass().getName().equals(holder.targetClassName)) {
                            holder.setTarget((BaseFragment.DialogListener) field.get(baseFragment));
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
