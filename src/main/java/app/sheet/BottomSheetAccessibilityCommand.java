/*
 * An accessibility action that moves a bottom sheet to one target state. Each instance binds a
 * behavior and a state at construction, and perform ignores the view and arguments it receives.
 */
package app.sheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Passes its fixed state to behavior.setState and always reports the action as handled.
 */
public class BottomSheetAccessibilityCommand implements AccessibilityViewCommand {
	public final BottomSheetBehavior behavior;
	public final int state;

	public BottomSheetAccessibilityCommand(BottomSheetBehavior behavior, int state) {
		this.behavior = behavior;
		this.state = state;
	}

	@Override
	public boolean perform(@NonNull View view, @Nullable AccessibilityViewCommand.CommandArguments arguments) {
		behavior.setState(state);
		return true;
	}
}
