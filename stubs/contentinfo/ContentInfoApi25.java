// Stands in for AndroidX's input-content-info wrapper on API 25+.
package contentinfo;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public class ContentInfoApi25 {
    public final InputContentInfo info;

    public ContentInfoApi25(Uri content, ClipDescription description, Uri link) {
        this.info = new InputContentInfo(content, description, link);
    }
}
