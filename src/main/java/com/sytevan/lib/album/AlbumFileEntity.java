package com.sytevan.lib.album;

/**
 * A file picked from the album.
 */
public class AlbumFileEntity {

    private final String path;
    private final String name;
    private final long size;
    /**
     * MediaStore.Files.FileColumns.MEDIA_TYPE: 1 image, 3 video, 0 unknown.
     */
    private int mediaType;

    /**
     * @param size file size in bytes, 0 when unknown
     */
    public AlbumFileEntity(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    AlbumFileEntity(String path, String name, long size, int mediaType) {
        this(path, name, size);
        this.mediaType = mediaType;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getMediaType() {
        return mediaType;
    }
}
