/*
 * Builds lookup tables when the class loads. Each table turns an enum constant's ordinal into a
 * small case number starting at 1, and slots never written stay 0 and match no case. Only the
 * lifecycle table and the SortMode table are kept in the static fields; the others exist only
 * inside the static block.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;
import app.core.ServiceState;
import app.model.CategoryType;
import app.model.DisplayMode;
import app.model.MessageType;
import app.model.SortMode;
import app.model.ThemeOption;

public abstract class EnumSwitchMaps {
	public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
	public static final int[] $SwitchMap$n6$k_2;

	static {
		// ON_RESUME maps to 1 and ON_PAUSE to 2; every other lifecycle event stays 0.
		int[] lifecycleMap = new int[Lifecycle.Event.values().length];
		// Each write sits in its own try, so a NoSuchFieldError on one constant leaves that slot
		// at 0 without skipping the later writes.
		try {
			lifecycleMap[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			lifecycleMap[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$androidx$lifecycle$Lifecycle$Event = lifecycleMap;

		// Tables are sized from values().length, so a fixed index such as 8 needs at least nine
		// constants in that enum.
		int[] displayModeMap = new int[DisplayMode.values().length];
		try {
			displayModeMap[0] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			displayModeMap[1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			displayModeMap[2] = 3;
		} catch (NoSuchFieldError e) {
		}

		int[] serviceStateMap = new int[ServiceState.values().length];
		try {
			serviceStateMap[0] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			serviceStateMap[1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			serviceStateMap[2] = 3;
		} catch (NoSuchFieldError e) {
		}

		int[] messageTypeMap = new int[MessageType.values().length];
		try {
			messageTypeMap[1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			messageTypeMap[3] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			messageTypeMap[4] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			messageTypeMap[8] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			messageTypeMap[2] = 5;
		} catch (NoSuchFieldError e) {
		}

		// Only ordinal 2 of SortMode is mapped, to 1; all other sort modes read 0.
		int[] sortModeMap = new int[SortMode.values().length];
		try {
			sortModeMap[2] = 1;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$n6$k_2 = sortModeMap;

		int[] themeOptionMap = new int[ThemeOption.values().length];
		try {
			themeOptionMap[0] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			themeOptionMap[1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			themeOptionMap[2] = 3;
		} catch (NoSuchFieldError e) {
		}

		int[] categoryTypeMap = new int[CategoryType.values().length];
		try {
			categoryTypeMap[4] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			categoryTypeMap[2] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
