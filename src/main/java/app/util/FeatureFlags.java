/*
 * Reports whether a feature with the given name is on, by scanning the set of all features for
 * name matches.
 */
package app.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import logging.Logger2;
import features.Feature;
import features.FeatureRegistry;
import features.FeatureSet;

public abstract class FeatureFlags {
    public static boolean isFeatureEnabled(String name) {
        FeatureRegistry registry = FeatureSet.registry;
        Collection unmodifiable = Collections.unmodifiableSet(Feature.all);
        HashSet matched = new HashSet();
        for (Feature feature : (Collection<Feature>) unmodifiable) {
            if (feature.name.equals(name)) {
                matched.add(feature);
            }
        }
        // An unknown name is logged as a warning and treated as off.
        if (matched.isEmpty()) {
            Logger2.warn("Unknown feature ".concat(name));
            return false;
        }
        for (Feature feature : (HashSet<Feature>) matched) {
            // A single match that is either enabled or on by default is enough to return true.
            if (feature.isEnabled() || feature.isDefault()) {
                return true;
            }
        }
        return false;
    }
}
