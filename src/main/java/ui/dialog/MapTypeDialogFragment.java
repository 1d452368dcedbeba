/*
 * Shows a small dialog pinned to the top right, placed vertically from a sourceY value the caller
 * supplies, that lists six map types, each with an image and a label. onCreate reads sourceY and
 * takes the target fragment as the MapTypeListener. onCreateDialog inflates the layout into
 * rootView and wires the options through onViewCreated. onCreateView then positions the window and
 * returns that same rootView. saveMapStyle stores a chosen type and style, with separate keys in
 * night mode, and reports them to the listener. onStart sets a light background dim.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.dormelin.weightloss.pedometerwalking.FitzeeeWalkingApplication;
import com.dormelin.weightloss.pedometerwalking.R;

import app.ui2.MapPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class MapTypeDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog and returned by onCreateView, which depends on the dialog having been
     * built first.
     */
    public View rootView;
    /**
     * Pixel position read from the "sourceY" argument; the window's y offset is this minus 40dp.
     */
    public int sourceY;
    /**
     * Stays null when the target fragment is missing or does not implement MapTypeListener.
     */
    public MapTypeListener listener;

    /**
     * Writes the map type and style to "PrefsFile" under keys that get a "_night" suffix when
     * appPreferences.nightMode is MODE_NIGHT_YES, then re-reads the style through MapPreferences so
     * the listener receives what was just stored.
     */
    public final void saveMapStyle(int mapType, int mapStyle) {
        Context context = getContext();
        // getContext is null once the fragment is detached, so this method must run while attached
        // or checkNotNull throws NullPointerException.
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
        // Assumes the application object is a FitzeeeWalkingApplication. Its
        // appPreferences.nightMode chooses the key suffix.
        FitzeeeWalkingApplication context1 = (FitzeeeWalkingApplication) context.getApplicationContext();
        Intrinsics.checkNotNull(context1);
        // The night theme keeps its own map type and style
        edit.putInt("map_type" + ((context1.appPreferences.nightMode == AppCompatDelegate.MODE_NIGHT_YES) ? "_night" : ""), mapType);
        edit.apply();
        Context context2 = getContext();
        Intrinsics.checkNotNull(context2);
        Intrinsics.checkNotNullParameter(context2, "context");
        SharedPreferences.Editor edit2 = context2.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit();
        FitzeeeWalkingApplication context3 = (FitzeeeWalkingApplication) context2.getApplicationContext();
        Intrinsics.checkNotNull(context3);
        edit2.putInt("prefs_map_style" + ((context3.appPreferences.nightMode == AppCompatDelegate.MODE_NIGHT_YES) ? "_night" : ""), mapStyle);
        edit2.apply();
        Context context4 = getContext();
        Intrinsics.checkNotNull(context4);
        // apply updates the in-memory preferences at once, so this read already sees the style
        // written above.
        MapStyleOptions mapStyleOptions = MapPreferences.getMapStyleOptions(context4);
        MapTypeListener mapTypeListener = this.listener;
        // Throws NullPointerException when onCreate could not obtain a listener.
        Intrinsics.checkNotNull(mapTypeListener);
        mapTypeListener.onMapStyleSelected(mapType, mapStyleOptions);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Needs an attached activity. DialogFragment calls this before onCreateView, which is why
        // rootView is ready there.
        FragmentActivity hostActivity = getActivity();
        Intrinsics.checkNotNull(hostActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        FragmentActivity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "activity!!.layoutInflater");
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflatedView = layoutInflater.inflate(R.layout.map_style_selection_dialog, null);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "inflater.inflate(R.layou…ection_dialog, container)");
        View rootView = inflatedView;
        this.rootView = rootView;
        // Runs here so all six options have images, labels and listeners before the dialog is
        // created.
        onViewCreated(rootView, null);
        builder.setView(this.rootView);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "dialogBuilder.create()");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // getDialog is non-null here because DialogFragment builds the dialog, through
        // onCreateDialog, before asking for the view.
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // With top gravity, attributes.y is measured down from the top edge of the screen.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        int i = this.sourceY;
        FragmentActivity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        // applyDimension in dp turns 40 into pixels; at density 3.0 that is 120px, so a
        // sourceY of 500 gives y = 380.
        attributes.y = i - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, activity.getResources().getDisplayMetrics()));
        // setAttributes pushes the edited y offset back to the window.
        window.setAttributes(attributes);
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        // Reached only if onCreateDialog did not run first, and it throws naming the rootView
        // property.
        Intrinsics.throwUninitializedPropertyAccessException("rootView");
        throw null;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Callers must pass an arguments bundle. A missing bundle fails checkNotNull, and a bundle
        // without "sourceY" gives 0.
        Bundle arguments = getArguments();
        Intrinsics.checkNotNull(arguments);
        this.sourceY = arguments.getInt("sourceY");
        try {
            // A null target leaves listener null. A target of another type throws
            // ClassCastException here, which is caught and logged, so listener stays null.
            this.listener = (MapTypeListener) getTargetFragment();
        } catch (Exception e) {
            Log.e("EXCEPTION", "Calling Fragment must implement OnAddFriendListener");
        }
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // dimAmount runs from 0, no dim, to 1, fully black, so 0.2 darkens the screen behind the
        // dialog only slightly.
        attributes.dimAmount = 0.2f;
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.map_style_selection_dialog_close_btn).setOnClickListener(new CloseClickListener(this));
        View typeOption1 = view.findViewById(R.id.map_type_selection_type_1);
        Intrinsics.checkNotNullExpressionValue(typeOption1, "view.findViewById(R.id.map_type_selection_type_1)");
        // The six options are included rows that share the child ids include_map_type_img and
        // include_map_type_text. So each child is looked up inside its own row; searching from
        // view would find the first row's children every time.
        LinearLayout mapTypeSelectionInclude = (LinearLayout) typeOption1;
        View typeImage1 = mapTypeSelectionInclude.findViewById(R.id.include_map_type_img);
        Intrinsics.checkNotNullExpressionValue(typeImage1, "mapTypeSelectionInclude.….id.include_map_type_img)");
        ((ImageView) typeImage1).setImageResource(R.drawable.map_type_default);
        View typeText1 = mapTypeSelectionInclude.findViewById(R.id.include_map_type_text);
        Intrinsics.checkNotNullExpressionValue(typeText1, "mapTypeSelectionInclude.…id.include_map_type_text)");
        ((TextView) typeText1).setText(R.string.default_map_type);
        // Each row gets its own listener class, built with this fragment.
        mapTypeSelectionInclude.setOnClickListener(new DefaultMapTypeClickListener(this));
        View typeOption2 = view.findViewById(R.id.map_type_selection_type_2);
        Intrinsics.checkNotNullExpressionValue(typeOption2, "view.findViewById(R.id.map_type_selection_type_2)");
        LinearLayout mapTypeSelectionInclude2 = (LinearLayout) typeOption2;
        View typeImage2 = mapTypeSelectionInclude2.findViewById(R.id.include_map_type_img);
        Intrinsics.checkNotNullExpressionValue(typeImage2, "mapTypeSelectionInclude.….id.include_map_type_img)");
        ((ImageView) typeImage2).setImageResource(R.drawable.map_type_satellite);
        View typeText2 = mapTypeSelectionInclude2.findViewById(R.id.include_map_type_text);
        Intrinsics.checkNotNullExpressionValue(typeText2, "mapTypeSelectionInclude.…id.include_map_type_text)");
        ((TextView) typeText2).setText(getString(R.string.map_type_satellite));
        mapTypeSelectionInclude2.setOnClickListener(new SatelliteMapTypeClickListener(this));
        View typeOption3 = view.findViewById(R.id.map_type_selection_type_3);
        Intrinsics.checkNotNullExpressionValue(typeOption3, "view.findViewById(R.id.map_type_selection_type_3)");
        LinearLayout mapTypeSelectionInclude3 = (LinearLayout) typeOption3;
        View typeImage3 = mapTypeSelectionInclude3.findViewById(R.id.include_map_type_img);
        Intrinsics.checkNotNullExpressionValue(typeImage3, "mapTypeSelectionInclude.….id.include_map_type_img)");
        ((ImageView) typeImage3).setImageResource(R.drawable.map_type_hybrid);
        View typeText3 = mapTypeSelectionInclude3.findViewById(R.id.include_map_type_text);
        Intrinsics.checkNotNullExpressionValue(typeText3, "mapTypeSelectionInclude.…id.include_map_type_text)");
        ((TextView) typeText3).setText(getString(R.string.map_type_hybrid));
        mapTypeSelectionInclude3.setOnClickListener(new HybridMapTypeClickListener(this));
        View typeOption4 = view.findViewById(R.id.map_type_selection_type_4);
        Intrinsics.checkNotNullExpressionValue(typeOption4, "view.findViewById(R.id.map_type_selection_type_4)");
        LinearLayout mapTypeSelectionInclude4 = (LinearLayout) typeOption4;
        View typeImage4 = mapTypeSelectionInclude4.findViewById(R.id.include_map_type_img);
        Intrinsics.checkNotNullExpressionValue(typeImage4, "mapTypeSelectionInclude.….id.include_map_type_img)");
        ((ImageView) typeImage4).setImageResource(R.drawable.map_type_terrain);
        View typeText4 = mapTypeSelectionInclude4.findViewById(R.id.include_map_type_text);
        Intrinsics.checkNotNullExpressionValue(typeText4, "mapTypeSelectionInclude.…id.include_map_type_text)");
        ((TextView) typeText4).setText(getString(R.string.map_type_terrain));
        mapTypeSelectionInclude4.setOnClickListener(new TerrainMapTypeClickListener(this));
        View typeOption5 = view.findViewById(R.id.map_type_selection_type_5);
        Intrinsics.checkNotNullExpressionValue(typeOption5, "view.findViewById(R.id.map_type_selection_type_5)");
        LinearLayout mapTypeSelectionInclude5 = (LinearLayout) typeOption5;
        View typeImage5 = mapTypeSelectionInclude5.findViewById(R.id.include_map_type_img);
        Intrinsics.checkNotNullExpressionValue(typeImage5, "mapTypeSelectionInclude.….id.include_map_type_img)");
        ((ImageView) typeImage5).setImageResource(R.drawable.map_type_night);
        View typeText5 = mapTypeSelectionInclude5.findViewById(R.id.include_map_type_text);
        Intrinsics.checkNotNullExpressionValue(typeText5, "mapTypeSelectionInclude.…id.include_map_type_text)");
        ((TextView) typeText5).setText(getString(R.string.map_type_night));
        mapTypeSelectionInclude5.setOnClickListener(new NightMapTypeClickListener(this));
        View typeOption6 = view.findViewById(R.id.map_type_selection_type_6);
        Intrinsics.checkNotNullExpressionValue(typeOption6, "view.findViewById(R.id.map_type_selection_type_6)");
        LinearLayout mapTypeSelectionInclude6 = (LinearLayout) typeOption6;
        View typeImage6 = mapTypeSelectionInclude6.findViewById(R.id.include_map_type_img);
        Intrinsics.checkNotNullExpressionValue(typeImage6, "mapTypeSelectionInclude.….id.include_map_type_img)");
        ((ImageView) typeImage6).setImageResource(R.drawable.map_type_aubergine);
        View typeText6 = mapTypeSelectionInclude6.findViewById(R.id.include_map_type_text);
        Intrinsics.checkNotNullExpressionValue(typeText6, "mapTypeSelectionInclude.…id.include_map_type_text)");
        ((TextView) typeText6).setText(getString(R.string.map_type_aubergine));
        mapTypeSelectionInclude6.setOnClickListener(new AubergineMapTypeClickListener(this));
    }

    /**
     * Implemented by the target fragment. It receives the chosen map type and the style options
     * read back from preferences.
     */
    public interface MapTypeListener {
        void onMapStyleSelected(int mapType, MapStyleOptions mapStyleOptions);
    }
}
