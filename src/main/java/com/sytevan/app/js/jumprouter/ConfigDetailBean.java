/*
 * Page style settings for the status bar, navigation bar and immersive mode, parsed from JSON by
 * Gson and passed between components as a Parcelable. Booleans are stored as ints with three
 * states: -1 means the key was not given, 0 means off, 1 means on. This lets callers tell an
 * explicit false from an unset value and fall back to a default. Each of the three classes writes
 * its fields to a Parcel and reads them back in exactly the same order. The nested beans are
 * written through writeParcelable and recreated by their own CREATOR.
 */
package com.sytevan.app.js.jumprouter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 功能:控制app不同页面的styles属性如顶导等
 * 类型：Bean
 */

public class ConfigDetailBean implements Parcelable {

    @SerializedName("navigatorBar")
    private NavigatorBarBean navigatorBar;

    @SerializedName("statusBar")
    private StatusBarBean statusBar;

    /**
     * Starts at -1 and stays there when the JSON omits the key, because Gson runs the no-arg
     * constructor and its field initializers. A value such as 2 from JSON counts as neither
     * default nor immersive.
     */
    @SerializedName("immersived")
    private int immersived = -1;

    /**
     * 是否设置沉浸式
     *
     * @param immersived boolean
     * @return ConfigDetailBean
     */
    public ConfigDetailBean setImmersived(boolean immersived) {
        // Code can only set 0 or 1; -1 comes only from the initializer or a parcel.
        if (immersived) {
            this.immersived = 1;
        } else {
            this.immersived = 0;
        }
        return this;
    }

    public ConfigDetailBean setStatusBar(StatusBarBean statusBar) {
        this.statusBar = statusBar;
        return this;
    }

    public ConfigDetailBean setNavigatorBar(NavigatorBarBean navigatorBar) {
        this.navigatorBar = navigatorBar;
        return this;
    }

    public ConfigDetailBean() {
    }

    /**
     * Read order must mirror writeToParcel: int first, then status bar, then navigation bar.
     * Swapping any pair would shift every later read.
     */
    protected ConfigDetailBean(Parcel in) {
        immersived = in.readInt();
        statusBar = in.readParcelable(StatusBarBean.class.getClassLoader());
        navigatorBar = in.readParcelable(NavigatorBarBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(immersived);
        // A null bean is allowed here and comes back as null from readParcelable.
        dest.writeParcelable(statusBar, flags);
        dest.writeParcelable(navigatorBar, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    public static final Creator<ConfigDetailBean> CREATOR = new Creator<ConfigDetailBean>() {
        @Override
        public ConfigDetailBean createFromParcel(Parcel in) {
            return new ConfigDetailBean(in);
        }

        @Override
        public ConfigDetailBean[] newArray(int size) {
            return new ConfigDetailBean[size];
        }
    };

    public boolean isImmersived() {
        // True only for 1, so both 0 and the unset -1 read as not immersive; check
        // isImmersivedDefault first to apply a fallback.
        return this.immersived == 1;
    }

    public boolean isImmersivedDefault() {
        // Lets callers tell an absent setting from an explicit false.
        return this.immersived == -1;
    }

    public StatusBarBean getStatusBar() {
        return statusBar;
    }

    public NavigatorBarBean getNavigatorBar() {
        return navigatorBar;
    }


    public static class StatusBarBean implements Parcelable {

        /**
         * Same -1 / 0 / 1 encoding as immersived.
         */
        @SerializedName("show")
        private int show = -1;

        /**
         * Mode and colors are stored as given; no format is checked.
         */
        @SerializedName("mode")
        private String mode;

        @SerializedName("backgroundColor")
        private String backgroundColor;

        public StatusBarBean() {

        }

        /**
         * Order: show, mode, backgroundColor, matching writeToParcel below.
         */
        protected StatusBarBean(Parcel in) {
            show = in.readInt();
            mode = in.readString();
            backgroundColor = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(show);
            dest.writeString(mode);
            dest.writeString(backgroundColor);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StatusBarBean> CREATOR = new Creator<StatusBarBean>() {
            @Override
            public StatusBarBean createFromParcel(Parcel in) {
                return new StatusBarBean(in);
            }

            @Override
            public StatusBarBean[] newArray(int size) {
                return new StatusBarBean[size];
            }
        };

        public boolean isShow() {
            // Unset (-1) and hidden (0) both give false here.
            return this.show == 1;
        }

        public boolean isShowDefault() {
            return this.show == -1;
        }

        public String getMode() {
            return mode;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public StatusBarBean setShow(boolean show) {
            if (show) {
                this.show = 1;
            } else {
                this.show = 0;
            }
            return this;
        }

        public StatusBarBean setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public StatusBarBean setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

    }


    public static class NavigatorBarBean implements Parcelable {

        /**
         * Same three-state encoding as the status bar show flag.
         */
        @SerializedName("show")
        private int show = -1;

        @SerializedName("titleColor")
        private String titleColor;

        @SerializedName("backColor")
        private String backColor;

        @SerializedName("backgroundColor")
        private String backgroundColor;

        public NavigatorBarBean() {
        }

        /**
         * Order: show, titleColor, backColor, backgroundColor. A new field must be added at the
         * same position in both methods.
         */
        protected NavigatorBarBean(Parcel in) {
            show = in.readInt();
            titleColor = in.readString();
            backColor = in.readString();
            backgroundColor = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(show);
            dest.writeString(titleColor);
            dest.writeString(backColor);
            dest.writeString(backgroundColor);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NavigatorBarBean> CREATOR = new Creator<NavigatorBarBean>() {
            @Override
            public NavigatorBarBean createFromParcel(Parcel in) {
                return new NavigatorBarBean(in);
            }

            @Override
            public NavigatorBarBean[] newArray(int size) {
                return new NavigatorBarBean[size];
            }
        };

        public boolean isShow() {
            return this.show == 1;
        }

        public boolean isShowDefault() {
            return this.show == -1;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public String getBackColor() {
            return backColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        /**
         * Turns the boolean into 1 or 0, so -1 is reachable only through JSON or a parcel.
         */
        public NavigatorBarBean setShow(boolean show) {
            if (show) {
                this.show = 1;
            } else {
                this.show = 0;
            }
            return this;
        }

        public NavigatorBarBean setTitleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public NavigatorBarBean setBackColor(String backColor) {
            this.backColor = backColor;
            return this;
        }

        public NavigatorBarBean setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

    }

}
