/*
 * Opens, configures and releases cameras through the legacy Android Camera API. openCamera picks a
 * camera by facing, and initCamera sorts the supported preview and picture sizes by area. It then
 * applies the size whose aspect ratio is closest to the requested width and height, and
 * destoryCamera releases the camera. The shared instance is created lazily without
 * synchronization.
 */
package com.nd.erp.attendance.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.os.Build;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager {
	private static CameraManager sInstance;
	private CameraManager() {}
	public static CameraManager getInstance() {
		if (sInstance == null) {
			sInstance = new CameraManager();
		}
		return sInstance;
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public Camera openCamera() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return openCamera(CameraInfo.CAMERA_FACING_FRONT);
		} else {
			return Camera.open();
		}
	}
	public Camera openCamera(int facing) {
		Camera camera = null;
		CameraInfo info = new CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		// Scans camera indices from the highest down and opens the first whose facing matches, so
		// with several matches the highest index wins; returns null if none match.
		for (int i = numberOfCameras; i > 0; i--) {
			Camera.getCameraInfo(i - 1, info);
			if (info.facing == facing) {
				camera = Camera.open(i - 1);
				break;
			}
		}
		return camera;
	}

	public void initCamera(Context context, Camera camera, int w, int h) {
		Camera.Parameters parameters = camera.getParameters();

		List<Size> sizeList = parameters.getSupportedPreviewSizes();
		Collections.sort(sizeList, COMPARATOR);
		// If no listed size has more than 40000 pixels, size is null here and reading its width
		// throws NullPointerException.
		Camera.Size size = findBestSize(sizeList, w, h);
		parameters.setPreviewSize(size.width, size.height);
		sizeList = parameters.getSupportedPictureSizes();
		Collections.sort(sizeList, COMPARATOR);
		size = findBestSize(sizeList, w, h);
		parameters.setPictureSize(size.width, size.height);

		camera.setParameters(parameters);
	}

	Comparator<Camera.Size> COMPARATOR = new Comparator<Camera.Size>() {
		@Override
		public int compare(Size lhs, Size rhs) {
			return lhs.width * lhs.height - rhs.width * rhs.height;
		}
	};

	/**
	 * Skips sizes of 40000 pixels or fewer and keeps the one whose width/height ratio is nearest
	 * w/h; since the list is sorted by area and the comparison is strict, ties keep the smaller
	 * size, e.g. for a 1280x720 target both 640x360 and 1920x1080 match 16:9 and 640x360 is kept.
	 */
	Camera.Size findBestSize(List<Camera.Size> sizes, int w, int h) {
		Camera.Size ret = null;
		float targetScale = (float) w / h;
		float diffScale = Float.MAX_VALUE;
		for (int i = 0; i < sizes.size(); i++) {
			Size size = sizes.get(i);
			if (size.width * size.height > 200 * 200) {
				float scale = (float) size.width / size.height;
				if (diffScale > Math.abs(scale - targetScale)) {
					diffScale = Math.abs(scale - targetScale);
					ret = size;
				}
			}
		}
		return ret;
	}

	public void destoryCamera(Camera camera) {
		if (camera != null) {
			camera.release();
		}
	}
}
