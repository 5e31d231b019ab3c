// Stand-in for the Flutter engine run without a view: holds the Dart executor.
package engine;

import android.content.Context;

import execution.CodeExecutor;

public class HeadlessEngine {
    public final CodeExecutor executor = new CodeExecutor();

    public HeadlessEngine(Context context, String[] dartArgs, boolean automaticallyRegisterPlugins) {
    }
}
