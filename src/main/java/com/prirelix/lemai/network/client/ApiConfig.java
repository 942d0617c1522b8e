package com.prirelix.lemai.network.client;

import com.prirelix.lemai.BuildConfig;

public class ApiConfig {

    /**
     * Index 0 serves debug builds and index 1 serves release builds. Reordering these entries
     * swaps the servers the two builds talk to.
     */
    public static final String[] baseUrls = new String[]{
            "https://dev.mall-backend.example/app/",
            "https://wap.mall-backend.example/app/"
    };

    /**
     * Base URL of the server for the current build type, or null for an unknown build type.
     */
    public static String getBaseUrl() {

        String baseUrl = null;

        switch (BuildConfig.BUILD_TYPE) {
            case "debug":
                baseUrl = baseUrls[0];
                break;
            case "release":
                baseUrl = baseUrls[1];
                break;
            default:
                break;
        }

        return baseUrl;
    }

    /**
     * This is built once, when the class loads. For an unknown build type, string concatenation
     * puts the text "null" in front of the path.
     */
    public static final String weixinPayNoticeUrl = getBaseUrl() + "genaralAPI/weixinPayNotice";
}
