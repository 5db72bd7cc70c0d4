/*
 * Plain holder for a video's id, title, file path, duration and size.
 */
package com.evnera.fitbill.chat.domain;

public class VideoEntity {
    public int ID;
    public String title;
    public String filePath;
    public int duration;
    public int size;

}
