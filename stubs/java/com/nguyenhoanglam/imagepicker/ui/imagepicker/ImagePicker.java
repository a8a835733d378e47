// Stand-in for nguyenhoanglam ImagePicker's com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker:
// the library's camera screen is not here (the camera is a device). start() asks for a photo with
// request code 100; whoever answers (the camera host, or a test) returns the picked photos as an
// ArrayList<Image> under the extra "ImagePickerImages". The setters only style the missing screen
// and are ignored.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePicker {
    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setToolbarColor(String color) { return this; }

    public ImagePicker setStatusBarColor(String color) { return this; }

    public ImagePicker setToolbarTextColor(String color) { return this; }

    public ImagePicker setToolbarIconColor(String color) { return this; }

    public ImagePicker setProgressBarColor(String color) { return this; }

    public ImagePicker setBackgroundColor(String color) { return this; }

    public ImagePicker setCameraOnly(boolean cameraOnly) { return this; }

    public ImagePicker setMultipleMode(boolean multipleMode) { return this; }

    public ImagePicker setFolderMode(boolean folderMode) { return this; }

    public ImagePicker setShowCamera(boolean showCamera) { return this; }

    public ImagePicker setFolderTitle(String title) { return this; }

    public ImagePicker setImageTitle(String title) { return this; }

    public ImagePicker setDoneTitle(String title) { return this; }

    public ImagePicker setLimitMessage(String message) { return this; }

    public ImagePicker setMaxSize(int maxSize) { return this; }

    public ImagePicker setSavePath(String path) { return this; }

    public ImagePicker setSelectedImages(ArrayList<Image> images) { return this; }

    public void start() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 100);
    }
}
