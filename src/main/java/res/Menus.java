/*
 * Copies the recorder menu's generated R id into a constant.
 */
package res;

import write.voicesms.Speech.to.text.messages.voicetyping.R;

/** Menu ids that the recording screen inflates. */
public final class Menus {

    public static final int recorderMenu = R.menu.recorder_menu;
}
