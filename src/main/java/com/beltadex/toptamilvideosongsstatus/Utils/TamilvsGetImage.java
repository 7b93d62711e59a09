/*
 * Lists, on each call, the plain files in the folder named by the static
 * TamilvsMainActivity.customads; subfolders are skipped.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import com.beltadex.toptamilvideosongsstatus.TamilvsMainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the house-ad images already cached in the hidden custom-ads folder.
 */
public class TamilvsGetImage {

    /**
     * The bare file names in TamilvsMainActivity.customads, so a caller can check whether an icon
     * was saved before. Null when the folder is missing or cannot be listed; callers then download
     * the image instead.
     */
    public static ArrayList<String> getList() {
        File[] files = new File(TamilvsMainActivity.customads).listFiles();
        if (files == null) {
            return null;
        }
        // An existing folder with no plain files gives an empty list, not null, so callers can
        // tell "nothing cached" from "no folder".
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                names.add(file.getName());
            }
        }
        return names;
    }
}
