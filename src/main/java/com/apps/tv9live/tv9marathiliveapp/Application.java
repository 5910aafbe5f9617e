package com.apps.tv9live.tv9marathiliveapp;

public class Application extends android.app.Application {
    /**
     * The channel's name, shown as the author of a post that has none.
     */
    public static String appChannelName = "Newsroom";
}
