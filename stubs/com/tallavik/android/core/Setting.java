package com.tallavik.android.core;

/** Stand-in for the account SDK's Setting: one entry of a COP settings list. */
public class Setting {
    public String Name;
    public String Path;
    public String DataUrl;
    public long Timestamp;

    public Setting() {}

    public Setting(Setting other) {
        Name = other.Name;
        Path = other.Path;
        DataUrl = other.DataUrl;
        Timestamp = other.Timestamp;
    }
}
