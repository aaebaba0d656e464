/*
 * Holds one app-update record that fastjson fills from the keys named in the JSONField annotations
 * and that Android passes between components as a Parcelable. A Parcel is read back by position,
 * so writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.sylevia.study.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 版本更新信息
 */
public class AppUpdate implements Parcelable {
    /**
     * The JSONField names bind the capitalised server keys to these lower-case fields.
     */
    @JSONField(name = "VersionCode")
    private int versionCode; //版本号
    @JSONField(name = "Describe")
    private String describe; //更新说明
    @JSONField(name = "Force")
    private int force; //1 强制更新
    @JSONField(name = "Url")
    private String url; //安装包下载地址

    public AppUpdate() {
    }

    /**
     * Reads int, string, int, string in the same order that writeToParcel writes them; swapping
     * any two reads would misread every later field.
     */
    protected AppUpdate(Parcel in) {
        versionCode = in.readInt();
        describe = in.readString();
        force = in.readInt();
        url = in.readString();
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(describe);
        dest.writeInt(force);
        dest.writeString(url);
    }

    /**
     * The Parcelable framework looks up this static CREATOR to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<AppUpdate> CREATOR = new Creator<AppUpdate>() {
        @Override
        public AppUpdate createFromParcel(Parcel in) {
            return new AppUpdate(in);
        }

        @Override
        public AppUpdate[] newArray(int size) {
            return new AppUpdate[size];
        }
    };
}
