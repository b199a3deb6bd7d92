/*
 * Holds the TextView it was created for and has no further behavior.
 */
package text;

import android.widget.TextView;

public class EmojiTextHelper {
    public final TextView view;

    public EmojiTextHelper(TextView view) {
        this.view = view;
    }
}
