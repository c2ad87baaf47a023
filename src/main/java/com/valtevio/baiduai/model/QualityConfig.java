/*
 * A plain holder of thirteen floats, each with a getter and a setter; nothing checks their ranges,
 * and a field never set reads as 0.
 */
package com.valtevio.baiduai.model;

/**
 * Face quality thresholds for the liveness check: blur, illumination range, occlusion of each face
 * part and head angles.
 */
public class QualityConfig {
	/**
	 * QualityConfigManager sets this to 0.4, 0.6 or 0.8 depending on the level.
	 */
	private float blur;
	/**
	 * Lower bound of illumination, paired with maxIllum. QualityConfigManager uses 30, 40 or 50
	 * here, always with a maximum of 220.
	 */
	private float minIllum;
	private float maxIllum;
	/**
	 * The seven occlusion limits, one per face part. QualityConfigManager gives all seven one
	 * value per level: 0.95, 0.8 or 0.4.
	 */
	private float leftEyeOcclusion;
	private float rightEyeOcclusion;
	private float noseOcclusion;
	private float mouseOcclusion;
	private float leftContourOcclusion;
	private float rightContourOcclusion;
	private float chinOcclusion;
	/**
	 * Head angle limits. QualityConfigManager sets pitch, yaw and roll to one value per level: 40,
	 * 20 or 15.
	 */
	private float pitch;
	private float yaw;
	private float roll;

	public float getBlur() {
		return blur;
	}

	public void setBlur(float blur) {
		this.blur = blur;
	}

	public float getMinIllum() {
		return minIllum;
	}

	public void setMinIllum(float minIllum) {
		this.minIllum = minIllum;
	}

	public float getMaxIllum() {
		return maxIllum;
	}

	public void setMaxIllum(float maxIllum) {
		this.maxIllum = maxIllum;
	}

	public float getLeftEyeOcclusion() {
		return leftEyeOcclusion;
	}

	public void setLeftEyeOcclusion(float leftEyeOcclusion) {
		this.leftEyeOcclusion = leftEyeOcclusion;
	}

	public float getRightEyeOcclusion() {
		return rightEyeOcclusion;
	}

	public void setRightEyeOcclusion(float rightEyeOcclusion) {
		this.rightEyeOcclusion = rightEyeOcclusion;
	}

	public float getNoseOcclusion() {
		return noseOcclusion;
	}

	public void setNoseOcclusion(float noseOcclusion) {
		this.noseOcclusion = noseOcclusion;
	}

	public float getMouseOcclusion() {
		return mouseOcclusion;
	}

	public void setMouseOcclusion(float mouseOcclusion) {
		this.mouseOcclusion = mouseOcclusion;
	}

	public float getLeftContourOcclusion() {
		return leftContourOcclusion;
	}

	public void setLeftContourOcclusion(float leftContourOcclusion) {
		this.leftContourOcclusion = leftContourOcclusion;
	}

	public float getRightContourOcclusion() {
		return rightContourOcclusion;
	}

	public void setRightContourOcclusion(float rightContourOcclusion) {
		this.rightContourOcclusion = rightContourOcclusion;
	}

	public float getChinOcclusion() {
		return chinOcclusion;
	}

	public void setChinOcclusion(float chinOcclusion) {
		this.chinOcclusion = chinOcclusion;
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public float getYaw() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public float getRoll() {
		return roll;
	}

	public void setRoll(float roll) {
		this.roll = roll;
	}
}
