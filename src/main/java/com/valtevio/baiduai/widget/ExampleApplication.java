/*
 * Holds plain public static fields that the face screens read and write. They last as long as the
 * process and return to these defaults when it starts again.
 */
package com.valtevio.baiduai.widget;

import android.app.Activity;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Face check settings shared by the screens (liveness actions, random order, sound, quality level)
 * and the face screens still open, by name, so a flow can close them.
 */
public class ExampleApplication {
	public static List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
	public static boolean isLivenessRandom = false;
	public static boolean isOpenSound = true;
	public static int qualityLevel = 0;
	/**
	 * Keyed by screen name, so adding a second screen under a name already present replaces the
	 * first.
	 */
	private static final Map<String, Activity> destroyMap = new HashMap<String, Activity>();

	public static void addDestroyActivity(Activity activity, String name) {
		destroyMap.put(name, activity);
	}
}
