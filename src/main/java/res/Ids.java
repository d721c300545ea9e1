/*
 * Copies generated R view and menu ids into res constants. Tests find views through these names,
 * so each must match an id in the inflated layout, dialog or menu.
 */
package res;

import write.voicesms.Speech.to.text.messages.voicetyping.R;

/** View and menu item ids that the recording screen looks up. */
public final class Ids {

    public static final int timerText = R.id.timer_text;
    public static final int startButton = R.id.start_button;
    public static final int stopButton = R.id.stop_button;
    public static final int loadingIndicator = R.id.loading_indicator;
    public static final int listButton = R.id.list_button;
    public static final int chronometer = R.id.chronometer;
    public static final int statusText = R.id.status_text;
    public static final int adContainer = R.id.ad_container;
    /**
     * fileNameInput, saveButton and goHomeText are looked up in the save dialog, not in the
     * activity's layout.
     */
    public static final int fileNameInput = R.id.file_name_input;
    public static final int saveButton = R.id.save_button;
    public static final int goHomeText = R.id.go_home_text;
    public static final int myListItem = R.id.my_list_item;
}
