/*
 * Copies two generated R drawable ids into plain constants in the res package.
 */
package res;

import write.voicesms.Speech.to.text.messages.voicetyping.R;

/** Drawable ids that the recording screen shows. */
public final class Drawables {

    public static final int noInternetIcon = R.drawable.no_internet;
    public static final int itemDialogBg = R.drawable.item_dialog_bg;
}
