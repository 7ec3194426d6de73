/*
 * Carries one image path between activities as a Parcelable. writeToParcel writes only the path
 * and CREATOR reads it back, so a new field must be added to both, in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image picked on the device, handed back by the image picker.
 */
public class ImageItem implements Parcelable {

    public String path;

    public ImageItem(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in.readString());
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
