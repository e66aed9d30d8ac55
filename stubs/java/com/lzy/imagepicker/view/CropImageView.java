// Stand-in for lzy ImagePicker (com.lzy.imagepicker) CropImageView: only its crop Style is used.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }

    private CropImageView() {
    }
}
