/*
 * Dialog that lets the user choose which live statistic fills one slot, where the slot is named by
 * the string passed in the lsp argument. onCreate takes the target fragment as the update listener
 * and reads the slot key. onCreateDialog inflates a layout of twelve option buttons and wires them
 * through onViewCreated. Each button calls saveSelection with its own code from 1 to 12, which
 * stores the code in the PrefsFile preferences under the slot key, notifies the listener and
 * dismisses the dialog.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dormelin.weightloss.pedometerwalking.R;

public class SelectDataSetDialog extends DialogFragment {

    /**
     * Preference key that the chosen code is written under. It is read from the lsp argument in
     * onCreate, so the arguments must be set before the dialog is created.
     */
    public String statKey;
    /**
     * Fragment told to refresh after a choice. If the target fragment does not implement the
     * interface, the cast failure is only logged and the field is left unset.
     */
    public DataSetUpdateListener listener;

    /**
     * Implemented by the fragment that opens this dialog, so it can redraw its stat views once a
     * new code has been saved.
     */
    public static interface DataSetUpdateListener {
        public void onStatSelected();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancel only dismisses the dialog and writes nothing to preferences.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setNegativeButton(R.string.prompt_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog supplies the container when the view
        // is set.
        View view = inflater.inflate(R.layout.live_stats_selection_fragment_dialog, null);
        // The view is built here rather than in onCreateView, so onViewCreated is called directly
        // to attach the button listeners before the view goes to the builder.
        onViewCreated(view, null);
        builder.setView(view);

        return builder.create();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The target fragment is whatever the opener set with setTargetFragment, and it is
            // cast here rather than in onAttach.
            listener = (DataSetUpdateListener) getTargetFragment();
        } catch (Exception e) {
            Log.e("EXCEPTION", "Calling Fragment must implement OnAddFriendListener");
        }
        // Assumes the dialog was created with arguments; a missing lsp key leaves statKey null.
        statKey = getArguments().getString("lsp");
        // Removes the title area so the inflated layout fills the dialog.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Codes follow the button order in this method, from 1 for speed to 12 for average pace.
        // The stored int is what readers of the preference see, so renumbering changes which stat
        // slots that are already saved display.
        view.findViewById(R.id.live_stats_selection_fragment_dialog_speed_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(1);
                    }
                });

        view.findViewById(R.id.live_stats_selection_fragment_dialog_avg_speed_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(2);
                    }
                });

        view.findViewById(R.id.live_stats_selection_fragment_dialog_distance_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(3);
                    }
                });

        view.findViewById(R.id.live_stats_selection_fragment_dialog_calories_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(4);
                    }
                });

        view.findViewById(R.id.live_stats_selection_fragment_dialog_altitude_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(5);
                    }
                });


        // Maximum and minimum altitude take 6 and 7, right after altitude's 5.
        view.findViewById(R.id.live_stats_selection_fragment_dialog_max_altitude_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(6);
                    }
                });


        view.findViewById(R.id.live_stats_selection_fragment_dialog_min_altitude_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(7);
                    }
                });


        view.findViewById(R.id.live_stats_selection_fragment_dialog_power_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(8);
                    }
                });

        // Maximum speed is 9, not next to speed's 1, because codes follow the order of the calls
        // here, not the grouping of the stats.
        view.findViewById(R.id.live_stats_selection_fragment_dialog_max_speed_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(9);
                    }
                });

        view.findViewById(R.id.live_stats_selection_fragment_dialog_steps_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(10);
                    }
                });

        view.findViewById(R.id.live_stats_selection_fragment_dialog_pace_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(11);
                    }
                });

        view.findViewById(R.id.live_stats_selection_fragment_dialog_avg_pace_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSelection(12);
                    }
                });
    }

    /**
     * Writes the code under statKey, then tells the listener and closes the dialog. For example,
     * tapping steps calls saveSelection(10), which stores 10 under the lsp key in PrefsFile.
     */
    public void saveSelection(int selection) {
        Context context = getActivity();
        String key = statKey;
        SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, selection);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // reads made in onStatSelected already see the new value.
        editor.apply();
        //Updating associated views
        listener.onStatSelected();
        //Closing dialog
        getDialog().dismiss();
    }
}
