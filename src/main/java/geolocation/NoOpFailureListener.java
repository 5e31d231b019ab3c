/*
 * A shared FailureListener whose onFailure ignores every exception it receives.
 */
package geolocation;

import api.FailureListener;

public final class NoOpFailureListener implements FailureListener {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    @Override
    public void onFailure(Exception e) {}
}
