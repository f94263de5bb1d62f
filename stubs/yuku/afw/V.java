// Stand-in for the yuku.afw library's view lookup, which no registry serves.
package yuku.afw;

import android.app.Activity;
import android.view.View;

public class V {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
