/*
 * Maps a video file path to one of the three TAG_ int codes.
 */
package com.sytevan.lib.multimedia;

public interface VideoCompressFilter {

    int TAG_NO_COMPRESS = 0;
    int TAG_NEED_COMPRESS = 1;
    int TAG_FILE_TOO_MAX = 2;

    int getCompressFilter(String filePath);
}
