/*
 * Chooses which version of a named module to load and supplies a single-thread executor wrapper
 * through get(). Selection checks the local version first and asks for the remote one only when no
 * local version exists. Load callbacks receive media tasks, and a failed load is never retried,
 * because onLoadFailed returns NO_RETRY every time.
 */
package app.bridge;

import android.content.Context;

import app.concurrent.ExecutorWrapper;
import javax.inject.Provider;
import app.loading.LoadCallback;
import app.loading.LoadTask;
import app.loading.RetryDecision;
import app.loading.TaskLoader;
import app.media.MediaLoadTask;
import app.modules.ModuleSelectionPolicy;
import app.modules.VersionSource;
import app.selection.SelectionResult;

import java.io.IOException;
import java.util.concurrent.Executors;

public final class ModuleLoader implements LoadCallback, Provider, ModuleSelectionPolicy {

  /**
   * Prefers the local module version; only when none exists is the remote version queried.
   */
  @Override
  public SelectionResult onLoadStart(
      Context appContext, String name, VersionSource versions) {
    SelectionResult result = new SelectionResult();
    // A version of 0 means none. Local 4 gives selection -1 without querying remote, local 0 with
    // remote 7 gives selection 1, and both 0 leave selection at its default.
    if ((result.localVersion = versions.localVersion(appContext, name)) != 0) {
      result.selection = -1;
      return result;
    }

    if ((result.remoteVersion = versions.remoteVersion(appContext, name, true)) != 0) {
      result.selection = 1;
    }
    return result;
  }

  @Override
  public void onLoadCompleted(LoadTask module, long durationMs,
      long throttleMs, boolean correctModule) {
    MediaLoadTask task = (MediaLoadTask) module;
  }

  @Override
  public Object get() {
    // Each call builds a new wrapper around its own single-thread executor, so the tasks given to
    // one wrapper run one at a time.
    return new ExecutorWrapper(Executors.newSingleThreadExecutor(), 3);
  }

  @Override
  public RetryDecision onLoadFailed(LoadTask module, long durationMs,
      long throttleMs, IOException cause, int loadAttempt) {
    MediaLoadTask task = (MediaLoadTask) module;
    return TaskLoader.NO_RETRY;
  }

  @Override
  public void onLoadEnded(LoadTask module, long durationMs, long throttleMs) {
    MediaLoadTask task = (MediaLoadTask) module;
  }
}
