/*
 * Carries one media item from the query that found it to the screens that show, select or pass it
 * on. The three constructors fill different subsets. The full one sets the core columns. The
 * image-picker form chains through the video-picker form with a zero duration, and that form
 * chains to the full one with a zero dateTaken. Fields outside the constructors (id, uri, location
 * text, camera model, titles, selection state) start at their defaults and are filled by setters.
 * writeToParcel and the Parcel constructor must stay in lockstep.
 */
package com.calrifen.photo.bean.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 本地媒体: one image or video of the device. pictureType is 1 image, 2 video, 4 VR (a 2:1
 * panorama). dateTaken is in milliseconds, dateModified in seconds (MediaStore's units);
 * duration is in milliseconds. checked and num are the selection state, position the index in
 * the loaded reel.
 */
public class LocalMedia implements Parcelable {

    /**
     * Only the fields marked @Expose are stored by MediaListConverter; the id is enough to load the
     * item again.
     */
    @Expose
    private long id;
    /**
     * Together with id, these are the only fields marked for storing; every other field comes back
     * at its default after a stored list is read.
     */
    @Expose
    private String path;
    /**
     * No constructor sets this, so it stays null until setUri is called.
     */
    private Uri uri;
    private String displayName;
    private String mimeType;
    private int pictureType;
    private long size;
    private long duration;
    private long dateTaken;
    private long dateModified;
    private int width;
    private int height;
    /**
     * Only the image-picker constructor sets this; items built any other way keep 0.
     */
    private int orientation;
    private double latitude;
    private double longitude;
    /**
     * Only the picker constructors or the setters fill this and thumbId; an item from the reel
     * constructor leaves both null.
     */
    private String bucketId;
    private String thumbId;
    private String model;
    private String city;
    private String formatAddress;
    private String imageTitle;
    private String imageDesc;
    private int num;
    private int position;
    private boolean checked;

    /**
     * A MediaStore row of the reel or a file of the vault.
     */
    public LocalMedia(String path, long duration, long dateTaken, int pictureType, String mimeType, int width, int height,
                      double latitude, double longitude, String displayName, long size) {
        // Here id, uri, dateModified, bucketId, thumbId and orientation keep their defaults of 0
        // or null.
        this.path = path;
        this.duration = duration;
        this.dateTaken = dateTaken;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.latitude = latitude;
        this.longitude = longitude;
        this.displayName = displayName;
        this.size = size;
    }

    /**
     * An image row of the picker.
     */
    public LocalMedia(String path, String displayName, int pictureType, long size, long dateModified, int width, int height,
                      double latitude, double longitude, String bucketId, String thumbId, int orientation, String mimeType) {
        // Passes 0 as the duration to the video-picker form, the only constructor that sets
        // dateModified, bucketId and thumbId. The argument order differs from this constructor's
        // (duration is inserted, mimeType moves last). For example, size 2048 with dateModified
        // 1700 lands as size 2048, duration 0 and dateModified 1700.
        this(path, displayName, pictureType, size, 0, dateModified, width, height, latitude, longitude, bucketId, thumbId, mimeType);
        // Assigned after the chained call because the video-picker form has no orientation
        // parameter.
        this.orientation = orientation;
    }

    /**
     * A video row of the picker.
     */
    public LocalMedia(String path, String displayName, int pictureType, long size, long duration, long dateModified, int width,
                      int height, double latitude, double longitude, String bucketId, String thumbId, String mimeType) {
        // dateTaken is passed as 0, so picker items carry their time only in dateModified
        // (seconds), never in dateTaken.
        this(path, duration, 0, pictureType, mimeType, width, height, latitude, longitude, displayName, size);
        // These three are assigned after delegating because the full constructor has no parameters
        // for them.
        this.dateModified = dateModified;
        this.bucketId = bucketId;
        this.thumbId = thumbId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * No thumbnail uri is kept; callers then load getUri().
     */
    public Uri getThumbUri() {
        // Always returns null, whatever uri holds.
        return null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getPictureType() {
        return pictureType;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public long getDateModified() {
        return dateModified;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format; the Parcel constructor reads the same values in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All 25 fields are written, selection state included, so a copy sent through an Intent or
        // Bundle keeps checked, num and position.
        dest.writeLong(this.id);
        dest.writeString(this.path);
        // The Uri travels as a nested Parcelable, so a null uri is written and read back as null.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.displayName);
        dest.writeString(this.mimeType);
        dest.writeInt(this.pictureType);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
        dest.writeLong(this.dateTaken);
        dest.writeLong(this.dateModified);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.orientation);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.bucketId);
        dest.writeString(this.thumbId);
        dest.writeString(this.model);
        dest.writeString(this.city);
        dest.writeString(this.formatAddress);
        dest.writeString(this.imageTitle);
        dest.writeString(this.imageDesc);
        dest.writeInt(this.num);
        dest.writeInt(this.position);
        // The boolean travels as one byte: 1 for true, 0 for false.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected LocalMedia(Parcel in) {
        this.id = in.readLong();
        this.path = in.readString();
        // Uri's class loader is passed so the nested Parcelable can be rebuilt.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.displayName = in.readString();
        this.mimeType = in.readString();
        this.pictureType = in.readInt();
        this.size = in.readLong();
        this.duration = in.readLong();
        this.dateTaken = in.readLong();
        this.dateModified = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.orientation = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.bucketId = in.readString();
        this.thumbId = in.readString();
        this.model = in.readString();
        this.city = in.readString();
        this.formatAddress = in.readString();
        this.imageTitle = in.readString();
        this.imageDesc = in.readString();
        this.num = in.readInt();
        this.position = in.readInt();
        // Any non-zero byte reads as true, matching the 1 written for checked.
        this.checked = in.readByte() != 0;
    }

    /**
     * Android finds this creator by its exact name when it rebuilds the item, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<LocalMedia> CREATOR = new Parcelable.Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
