package com.peldefen.utilities;

import com.google.gson.Gson;

/**
 * The Gson that reads the web services' replies.
 */
public class GsonHelper {
    public Gson getGson() {
        return new Gson();
    }
}
