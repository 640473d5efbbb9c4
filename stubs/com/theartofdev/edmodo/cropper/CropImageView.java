/* Stand-in for the edmodo image cropper (not served): the crop view's guideline modes. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
