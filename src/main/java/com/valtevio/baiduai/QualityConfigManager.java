/*
 * A process-wide singleton that keeps the last QualityConfig built by readQualityFile. getConfig
 * returns null until readQualityFile has run once. The thresholds come from three fixed rows in
 * code, not from a file.
 */
package com.valtevio.baiduai;

import android.content.Context;

import com.valtevio.baiduai.model.QualityConfig;

/**
 * Picks the face quality thresholds for a level: 0 normal, 1 lax, 2 strict (other levels: normal).
 */
public class QualityConfigManager {
	private static final QualityConfigManager INSTANCE = new QualityConfigManager();
	private QualityConfig mConfig;

	public static QualityConfigManager getInstance() {
		return INSTANCE;
	}

	public void readQualityFile(Context context, int qualityLevel) {
		// blur, min/max illumination, occlusion, head angle
		float[] v;
		// Level 1 takes the looser row and level 2 the stricter one. Any other value, negative
		// ones included, takes the last row.
		if (qualityLevel == 1) {
			v = new float[]{0.8f, 30f, 220f, 0.95f, 40f};
		} else if (qualityLevel == 2) {
			v = new float[]{0.4f, 50f, 220f, 0.4f, 15f};
		} else {
			v = new float[]{0.6f, 40f, 220f, 0.8f, 20f};
		}
		// v[3] fills all seven occlusion limits and v[4] fills pitch, yaw and roll alike. For
		// example, level 2 gives blur 0.4, illumination 50 to 220, occlusion 0.4 and 15 on every
		// angle.
		QualityConfig c = new QualityConfig();
		c.setBlur(v[0]);
		c.setMinIllum(v[1]);
		c.setMaxIllum(v[2]);
		c.setLeftEyeOcclusion(v[3]);
		c.setRightEyeOcclusion(v[3]);
		c.setNoseOcclusion(v[3]);
		c.setMouseOcclusion(v[3]);
		c.setLeftContourOcclusion(v[3]);
		c.setRightContourOcclusion(v[3]);
		c.setChinOcclusion(v[3]);
		c.setPitch(v[4]);
		c.setYaw(v[4]);
		c.setRoll(v[4]);
		// Each call replaces the stored config; an object returned earlier by getConfig keeps its
		// old values.
		mConfig = c;
	}

	public QualityConfig getConfig() {
		return mConfig;
	}
}
