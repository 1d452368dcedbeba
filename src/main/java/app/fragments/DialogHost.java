package app.fragments;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

/**
 * A fragment holding a dialog, which ShowDialogClickListener shows on a click.
 */
public abstract class DialogHost extends Fragment {
    public Dialog dialog;
}
